package ads2

import ads.base.AdLoader2.AdLoadListener
import ads.base.InterstitialAdBase
import android.app.Activity
import app.ads4.FullscreenAdManager.FullscreenCallback
import app.billing.IapManager
import app.plugin.util.AdDialogHelper
import app.plugin.util.StringDecoder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obrobex.admob.AdMobManager
import config.AdConfig2
import model.AdError2
import model.AdInfo
import model.AdRequest2

/**
 * The Ad Manager app-open adapter: once the SDK is ready ([AppOpenLoadListener], then the load in
 * ads.AppOpenAdLoadTask) it loads an app-open ad of the request's unit, and shows it when the
 * screen asks.
 */
class AppOpenAdLoader : InterstitialAdBase() {
    @JvmField
    var appOpenAd: AppOpenAd? = null
    lateinit var callback: FullscreenCallback
    lateinit var requestData: AdConfig2
    @JvmField
    var preload: Boolean = false
    @JvmField
    var adId: String = ""
    @JvmField
    var loadCallback: AppOpenLoadListener2? = null
    @JvmField
    var keepScreen: Boolean = false

    @JvmField
    val tag: String = StringDecoder.decode("", "")

    override fun getAdName(): String = "$tag@$adId"

    override fun load(activity: Activity?, adRequest2: AdRequest2?, adLoadListener: AdLoadListener?) {
        IapManager.logRemote(tag + StringDecoder.decode("", ""))
        val config = adRequest2?.config
        if (activity != null && config != null && adLoadListener != null) {
            callback = adLoadListener as FullscreenCallback
            requestData = config
            preload = config.extras.getBoolean(KEY_FLAG)
            AdMobManager.init(activity, config.extras.getBoolean(KEY_ENABLED), AppOpenLoadListener(activity, this, callback))
            return
        }
        if (adLoadListener == null) {
            throw IllegalArgumentException(tag + StringDecoder.decode("", ""))
        }
        (adLoadListener as FullscreenCallback).onAdFailed(activity, AdError2(tag + StringDecoder.decode("", "")))
    }

    override fun destroy(activity: Activity?) {
        appOpenAd?.setFullScreenContentCallback(null)
        appOpenAd = null
        loadCallback = null
    }

    override fun isReady(): Boolean = appOpenAd != null

    override fun show(activity: Activity, listener: InterstitialShowListener) {
        val ad = appOpenAd
        if (ad == null) {
            listener.onShowResult(false)
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                if (!keepScreen) AdDialogHelper.getInstance().dismiss(activity)
                appOpenAd = null
                callback.onAdClicked(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                if (!keepScreen) AdDialogHelper.getInstance().dismiss(activity)
                IapManager.logRemote(tag + StringDecoder.decode("", "") + adError.message)
                appOpenAd = null
                listener.onShowResult(false)
            }

            override fun onAdShowedFullScreenContent() {
                listener.onShowResult(true)
            }

            override fun onAdClicked() {
                callback.onAdDismissed(activity, AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), adId))
            }
        })
        if (!keepScreen) AdDialogHelper.getInstance().show(activity)
        ad.show(activity)
    }

    companion object {
        @JvmField
        val KEY_FLAG = StringDecoder.decode("", "")
        @JvmField
        val KEY_ENABLED = StringDecoder.decode("", "")
    }
}
