package app.adunits

/** An native ad unit tried after the main ones: its unit id and its place in the order. */
class NativeAdFallbackUnit(@JvmField val unitId: String, @JvmField val order: Int)
