package app.plugin

/** Host side of the Flutter splash channel: the splash screen that Dart asks to move on. */
interface SplashApi {
    /** The screen is not in the foreground, so moving on waits until it is. */
    val inBackground: Boolean

    /** The screen is already moving on. */
    val navigating: Boolean

    /** Moving on waits for the screen to come back. */
    var pendingNavigation: Boolean

    fun navigateNext()

    object Holder {
        @JvmField
        var activity: SplashApi? = null
    }
}
