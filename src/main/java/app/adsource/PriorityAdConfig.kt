package app.adsource

/** The first ad source of a waterfall (its unit id), tried before the others. */
class PriorityAdConfig(@JvmField val unitId: String)
