package app.ads

import android.content.Context
import android.view.View
import adlistener.ActivityAdListener
import app.ads4.BannerAdManager
import model.AdError2
import model.AdInfo

/** Hears the native waterfall started for the Flutter side: keeps the loaded ad view, or lets a later request retry. */
class NativeAdListener(private val manager: BannerAdManager) : ActivityAdListener {

	override fun onFailed(error: AdError2?) {
		NativeAdManager.loadStarted = false
	}

	override fun onShown(adView: View?, info: AdInfo?) {
		NativeAdManager.ad = adView
	}

	override fun onDismissed(context: Context?, info: AdInfo?) {
	}
}
