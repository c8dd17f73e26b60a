package app.bidding

/** The bidding source of an app-open waterfall: the bidding app key and its unit id. */
class OpenBiddingConfig(@JvmField val appKey: String, @JvmField val unitId: String)
