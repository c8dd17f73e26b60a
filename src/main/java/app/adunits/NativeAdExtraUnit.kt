package app.adunits

/** An last native ad unit of a waterfall: its unit id and its place in the order. */
class NativeAdExtraUnit(@JvmField val unitId: String, @JvmField val order: Int)
