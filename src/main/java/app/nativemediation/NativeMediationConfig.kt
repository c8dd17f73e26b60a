package app.nativemediation

/** The mediation source of a native waterfall: the mediation app key and its unit id. */
class NativeMediationConfig(@JvmField val appKey: String, @JvmField val unitId: String)
