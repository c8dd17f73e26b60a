package app.ads2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads4.ActivityAdManager
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity

class NativeAdManager {
    companion object {
        @JvmField
        var instance: NativeAdManager? = null
        val holder = SingletonHolder()

        /** The listener of the native ad being loaded for the main screen. */
        var activeListener: NativeAdListener? = null

        @JvmStatic
        fun getInstance(): NativeAdManager? = holder.getInstance()
    }

    class SingletonHolder {
        @Synchronized
        fun getInstance(): NativeAdManager? {
            if (instance == null) {
                instance = NativeAdManager()
            }
            return instance
        }
    }

    var ad: ActivityAdManager? = null
    var adView: View? = null
    var isAdAttached: Boolean = false
    var callback: MainActivity.ActivityHolder? = null
    var shownTime: Long = 0
    var loadedTime: Long = 0
    var requestTime: Long = 0

    fun destroy(activity: Activity) {
        val activityAdManager = this.ad
        if (activityAdManager != null) {
            val view = this.adView
            if (view != null && view.getParent() != null) {
                val style: ViewGroup = view.getParent() as ViewGroup
                style.removeAllViews()
            }
            val currentAd = activityAdManager.currentAd
            if (currentAd != null) {
                currentAd.destroy(activity)
            }
            // The next ad may be the same object as the current one
            val nextAd = activityAdManager.nextAd
            if (nextAd != null && activityAdManager.currentAd != nextAd) {
                nextAd.destroy(activity)
            }
            activityAdManager.listener = null
            activityAdManager.activity = null
            this.adView = null
            this.ad = null
        }
    }
}
