package app.adunits

/** An native ad unit of a waterfall: its unit id and its place in the order. */
class NativeAdUnit(@JvmField val unitId: String, @JvmField val order: Int)
