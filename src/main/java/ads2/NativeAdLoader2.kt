package ads2

import ads.base.AdLoader2.AdLoadListener
import ads.base.AdProviderBase
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads4.BannerAdManager.BannerCallback
import app.billing.IapManager
import app.plugin.util.StringDecoder
import app.util2.AdUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.obrobex.admob.AdMobManager
import config.AdConfig2
import model.AdError2
import model.AdInfo
import model.AdRequest2

/**
 * The Ad Manager native adapter: once the SDK is ready ([NativeLoadListener], then the load in
 * ads.NativeAdLoadTask) it loads a native ad of the request's unit; the screen asks it for the ad's
 * view with [createAdView].
 */
class NativeAdLoader2 : AdProviderBase() {
    @JvmField
    var nativeAd: NativeAd? = null
    lateinit var callback: BannerCallback
    lateinit var requestData: AdConfig2
    @JvmField
    var adId: String = ""
    @JvmField
    var adStyle: Int = 1

    @JvmField
    val tag: String = StringDecoder.decode("", "")

    override fun getAdName(): String = "$tag@$adId"

    override fun load(activity: Activity?, adRequest2: AdRequest2?, adLoadListener: AdLoadListener?) {
        IapManager.logRemote(tag + StringDecoder.decode("", ""))
        val config = adRequest2?.config
        if (activity != null && config != null && adLoadListener != null) {
            callback = adLoadListener as BannerCallback
            requestData = config
            adStyle = config.extras.getInt(KEY_AD_CHOICES, 1)
            AdMobManager.init(activity, config.extras.getBoolean(KEY_ENABLED), NativeLoadListener(activity, this, callback))
            return
        }
        if (adLoadListener == null) {
            throw IllegalArgumentException(tag + StringDecoder.decode("", ""))
        }
        (adLoadListener as BannerCallback).onAdFailed(activity, AdError2(tag + StringDecoder.decode("", "")))
    }

    @Synchronized
    override fun destroy(activity: Activity?) {
        nativeAd?.destroy()
        nativeAd = null
    }

    /** The ad's view inflated from [layoutId] (headline, body, call to action, icon), or null without a usable ad. */
    @Synchronized
    override fun createAdView(activity: Activity, layoutId: Int): View? {
        val ad = nativeAd ?: return null
        try {
            if (AdUtils.matchesAnyPattern(ad.headline + " " + ad.body)) return null
            val content = LayoutInflater.from(activity).inflate(layoutId, null)
            val adView = NativeAdView(activity.applicationContext)
            adView.addView(content)
            adView.headlineView = content.findViewById(R.id.ad_headline)
            adView.bodyView = content.findViewById(R.id.ad_body)
            adView.callToActionView = content.findViewById(R.id.ad_call_to_action)
            adView.iconView = content.findViewById(R.id.ad_app_icon)
            (adView.headlineView as TextView).text = ad.headline
            (adView.bodyView as TextView).text = ad.body
            (adView.callToActionView as TextView).text = ad.callToAction
            val icon = ad.icon?.drawable
            if (icon != null) {
                (adView.iconView as ImageView).setImageDrawable(icon)
            } else {
                adView.iconView?.visibility = View.GONE
            }
            adView.setNativeAd(ad)
            return adView
        } catch (th: Throwable) {
            IapManager.recordException(th)
            return null
        }
    }

    fun buildAdInfo(): AdInfo = AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), adId)

    companion object {
        @JvmField
        val KEY_AD_CHOICES = StringDecoder.decode("", "")
        @JvmField
        val KEY_ENABLED = StringDecoder.decode("", "")
    }
}
