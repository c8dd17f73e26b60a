package app.analytics

/** What the Flutter side asks the host through the ad bridge: is an ad ready, load one, a config value, log an event. */
interface AdHolder {
	fun isReady(s: String): Boolean

	fun requestPermission(s: String)

	fun getValue(s: String): String

	fun logEvent(event: String)
}
