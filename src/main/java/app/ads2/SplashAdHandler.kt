package app.ads2

import android.app.Activity
import app.plugin.SplashApi
import app.plugin.util.StringDecoder
import interstitial.AdDialog

/**
 * The splash full-screen ad's state for [SplashAdListener]: when it was last shown ([loadedAt]), whether one is
 * on screen, the splash ad dialog's callback told when it closes, and moving on from the splash afterwards.
 */
class SplashAdHandler {

    /** The splash ad dialog's callback, told when the ad closes. */
    @JvmField
    var dialogCallback: AdDialog.DialogCallback? = null

    @JvmField
    var loadedAt: Long = 0L

    @JvmField
    var isShowing: Boolean = false

    /** Moves on from the splash to the next screen, as the splash does after its ad (later if it is in the background). */
    fun proceed(activity: Activity) {
        val splash = activity as? SplashApi ?: return
        if (splash.inBackground && !splash.navigating) {
            splash.pendingNavigation = true
        } else {
            splash.navigateNext()
        }
    }

    companion object {
        /** The splash ad's name, as the Flutter side knows it. */
        @JvmStatic
        fun adUnitId(): String = StringDecoder.decode("", "")
    }
}
