package app.ads

import android.app.Activity
import app.ads4.FullscreenAdManager
import app.plugin.util.StringDecoder

/**
 * The app-open ad the Flutter side asks for: the waterfall [loader] of the current load, when it was started, and
 * whether the ad last shown must be released before the next one.
 */
class FullScreenAdManager {

	@JvmField
	var loader: FullscreenAdManager? = null

	@JvmField
	var lastLoadTime: Long = 0L

	@JvmField
	var needsRelease: Boolean = false

	fun isAdAvailable(activity: Activity?): Boolean = loader?.currentAd?.isReady() == true

	fun release(activity: Activity) {
		loader?.destroyAd(activity)
		loader = null
		lastLoadTime = 0L
	}

	companion object {
		private val instance = FullScreenAdManager()

		@JvmStatic
		fun getInstance(): FullScreenAdManager? = instance

		@JvmStatic
		fun getAdName(): String = StringDecoder.m("", "")
	}
}
