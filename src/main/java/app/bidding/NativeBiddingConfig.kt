package app.bidding

/** The bidding source of a native waterfall: the bidding app key and its unit id. */
class NativeBiddingConfig(@JvmField val appKey: String, @JvmField val unitId: String)
