package app.adunits

/** An app-open ad unit of a waterfall: its unit id and its place in the order. */
class OpenAdUnit(@JvmField val unitId: String, @JvmField val order: Int)
