package app.device

/**
 * The app session as the Flutter bridge reports it: how many sessions this process has counted and the messaging
 * token, "" until one is issued (no messaging service is served here).
 */
object SessionInfo {
	@JvmField
	var token: String = ""

	@JvmField
	var sessionCount: Int = 0

	@JvmStatic
	fun getSessionCount(): Int = sessionCount
}
