package app.ads

import android.view.View

/** The native ad loaded for the Flutter side, and whether its load has been started. */
object NativeAdManager {
	@JvmField
	var ad: View? = null

	@JvmField
	var loadStarted: Boolean = false
}
