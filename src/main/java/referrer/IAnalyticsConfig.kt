package referrer

/** Told when the device facts for the attribution payload are complete. */
interface IAnalyticsConfig {
    fun ready()
}
