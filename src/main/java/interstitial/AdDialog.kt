package interstitial

import android.app.Activity
import android.util.Log
import billing.PurchaseManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import consent.ConsentManager

/**
 * The splash interstitial: [show] loads the ad of the given unit and shows it. The listener hears
 * true once it is on screen, false when there is none to show (premium, load or show failed);
 * [callback] hears when the shown ad is closed, so the splash moves on.
 */
class AdDialog private constructor() {

    interface DialogCallback {
        fun onComplete()
    }

    var callback: DialogCallback? = null

    var isShowing = false
        private set

    /** The ad being shown, kept until it is closed or the screen goes. */
    private var ad: InterstitialAd? = null

    fun show(activity: Activity, listener: ConsentManager.Listener, adUnitId: String) {
        if (PurchaseManager.isPremium() || isShowing) {
            listener.onResult(false)
            return
        }
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                if (activity.isFinishing) {
                    listener.onResult(false)
                    return
                }
                this@AdDialog.ad = ad
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        isShowing = true
                        listener.onResult(true)
                    }

                    override fun onAdDismissedFullScreenContent() {
                        isShowing = false
                        this@AdDialog.ad = null
                        callback?.onComplete()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.w(TAG, "splash ad failed to show: $adError")
                        isShowing = false
                        this@AdDialog.ad = null
                        listener.onResult(false)
                    }
                }
                ad.show(activity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.w(TAG, "splash ad failed to load: $loadAdError")
                listener.onResult(false)
            }
        })
    }

    /** Whether an ad is at hand for [activity] (the main screen's start-up ad). */
    fun isLoaded(activity: Activity): Boolean = ad != null && !isShowing

    /** The screen goes: the ad and the callback are dropped. */
    fun destroy(activity: Activity) {
        ad?.fullScreenContentCallback = null
        ad = null
        isShowing = false
        callback = null
    }

    companion object {
        private const val TAG = "AdDialog"
        private val instance = AdDialog()

        @JvmStatic
        fun getInstance(): AdDialog = instance
    }
}
