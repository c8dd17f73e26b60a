package app.ads

import android.app.Activity
import android.content.Context
import adlistener.FullscreenAdListener
import app.analytics.Analytics
import app.log.Logger
import app.plugin.util.StringDecoder
import model.AdError2
import model.AdInfo

/**
 * Hears the app-open waterfall started for the Flutter side (in the managers' names: onShown = loaded, onClicked =
 * closed) and tells the bridge whether an ad is there.
 */
class FullScreenAdListener(private val manager: FullScreenAdManager, private val activity: Activity) : FullscreenAdListener {

	override fun onFailed(error: AdError2?) {
		Logger.tag(StringDecoder.m("", "")).log("open ad failed: $error")
		manager.loader = null
		Analytics.listener?.notifyAdResult(FullScreenAdManager.getAdName(), false) {}
	}

	override fun onShown(context: Context?, info: AdInfo?) {
		manager.lastLoadTime = System.currentTimeMillis()
		Analytics.listener?.notifyAdResult(FullScreenAdManager.getAdName(), true) {}
	}

	override fun onClicked(context: Context?) {
		manager.needsRelease = true
	}

	override fun onDismissed(context: Context?, info: AdInfo?) {
	}
}
