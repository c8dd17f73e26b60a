package app.adunits

/** An app-open ad unit tried after the main one: its unit id and its place in the order. */
class OpenAdFallbackUnit(@JvmField val unitId: String, @JvmField val order: Int)
