package app.adunits

/** An last app-open ad unit of a waterfall: its unit id and its place in the order. */
class OpenAdExtraUnit(@JvmField val unitId: String, @JvmField val order: Int)
