package app.mediation

/** The mediation source of an app-open waterfall: the mediation app key and its unit id. */
class OpenMediationConfig(@JvmField val appKey: String, @JvmField val unitId: String)
