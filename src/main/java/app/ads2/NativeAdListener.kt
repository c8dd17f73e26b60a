package app.ads2

import adlistener.ActivityAdListener

import model.AdError2
import model.AdInfo
import billing.PurchaseManager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity

class NativeAdListener(val manager: NativeAdManager) : ActivityAdListener {

    override fun onFailed(error: AdError2?) {
        val mainActivity: MainActivity.ActivityHolder? = manager.callback
        if (mainActivity != null) {
            val activity: MainActivity = mainActivity.activity
            try {
                val visibility = activity.binding.adLottie
                StringDecoder.decode("", "")
                visibility.setVisibility(View.GONE)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    override fun onShown(view: View?, adInfo: AdInfo?) {
        StringDecoder.decode("", "")
        if (view != null) {
            this.manager.loadedTime = System.currentTimeMillis()
            this.manager.adView = view
            val mainActivity: MainActivity.ActivityHolder? = this.manager.callback
            if (mainActivity != null) {
                var nativeAdManager: NativeAdManager? = null
                try {
                    nativeAdManager = NativeAdManager.getInstance()
                } catch (th: Throwable) {
                    th.printStackTrace()
                    return
                }
                val activity: MainActivity = mainActivity.activity
                try {
                    if (nativeAdManager != null) {
                        val bannerContainer: FrameLayout = activity.binding.adContainer
                        if (!PurchaseManager.isPurchased()) {
                            try {
                                val nativeAdView = nativeAdManager.adView
                                if (nativeAdView != null) {
                                    if (!nativeAdManager.isAdAttached) {
                                        System.currentTimeMillis()
                                    }
                                    nativeAdManager.isAdAttached = true
                                    bannerContainer.removeAllViews()
                                    if (nativeAdView.getParent() != null) {
                                        val parent = nativeAdView.getParent() as ViewGroup
                                        parent.removeAllViews()
                                    }
                                    bannerContainer.addView(nativeAdManager.adView)
                                    if (bannerContainer.getVisibility() != 0) {
                                        bannerContainer.setVisibility(View.VISIBLE)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    val visibility = activity.binding.adLottie
                    StringDecoder.decode("", "")
                    visibility.setVisibility(View.GONE)
                } catch (th2: Throwable) {
                    th2.printStackTrace()
                }
            }
        }
    }

    override fun onDismissed(context: Context?, adInfo: AdInfo?) {
        StringDecoder.decode("", "")
    }
}
