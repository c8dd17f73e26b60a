package ads2

import ads.base.AdLoader2.AdLoadListener
import ads.base.BannerAdBase
import model.AdError2
import model.AdRequest2
import app.ads4.ActivityAdManager.ActivityAdCallback
import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import app.billing.IapManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.obrobex.admob.AdMobManager
import config.AdConfig2
import app.logging.LogUtils
import logging.LogBuilder
import app.plugin.util.StringDecoder

class BannerAd : BannerAdBase() {
    @JvmField
    var adView: AdManagerAdView? = null
    lateinit var adListener: ActivityAdCallback
    @JvmField
    var isTest: Boolean = false
    lateinit var config: AdConfig2
    @JvmField
    var clearCache: Boolean = false
    @JvmField
    var placement: String? = null
    @JvmField
    var maxHeight: Int = -1
    @JvmField
    var placementName: String = ""

    @JvmField
    val adUnitId: String

    init {
        adUnitId = StringDecoder.decode("", "")
    }

    fun getAdSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        val adWidth = (widthPixels / density).toInt()
        val adSize = if (maxHeight <= 0) {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        } else {
            AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxHeight)
        }

        IapManager.getInstance()
        IapManager.logRemote(adSize.getWidthInPixels(activity).toString() + StringDecoder.decode("", "") + adSize.getHeightInPixels(activity))
        IapManager.getInstance()
        IapManager.logRemote(adSize.width.toString() + StringDecoder.decode("", "") + adSize.height.toString())
        return adSize
    }

    override fun getAdName(): String {
        val builder = StringBuilder().append(adUnitId).append('@')
        return LogUtils.append(placementName, builder)
    }

    override fun load(activity: Activity?, adRequest2: AdRequest2?, adLoadListener: AdLoadListener?) {
        val iap = IapManager.getInstance()
        LogBuilder.log(StringBuilder(), adUnitId, "dGxYYWQ=", "YEgj1by1", iap)

        if (activity != null && adRequest2 != null) {
            val config = adRequest2.config
            if (config != null && adLoadListener != null) {
                val callback = adLoadListener as ActivityAdCallback
                adListener = callback
                this.config = config

                val bundle = config.extras
                if (bundle != null) {
                    clearCache = bundle.getBoolean(KEY_FLAG)
                    placement = this.config.extras.getString(KEY_TEXT, "")
                    isTest = this.config.extras.getBoolean(KEY_ENABLED)
                    maxHeight = this.config.extras.getInt(KEY_INDEX)
                }

                if (clearCache) {
                    AdMobManager.applyRequestConfiguration()
                }

                AdMobManager.init(activity, isTest, BannerLoadListener(activity, this, callback))
                return
            }
        }

        if (adLoadListener == null) {
            throw IllegalArgumentException(
                LogBuilder.builderFor(adUnitId)
                    .append(StringDecoder.decode("", ""))
                    .toString()
            )
        }

        val errorMessage = LogBuilder.builderFor(adUnitId)
            .append(StringDecoder.decode("", ""))
            .toString()

        (adLoadListener as ActivityAdCallback).onAdFailed(activity, AdError2(errorMessage))
    }

    override fun destroy(activity: Activity?) {
        adView?.destroy()
        this.adView = null
        val iap = IapManager.getInstance()
        LogBuilder.log(StringBuilder(), adUnitId, "dGRSczxyWXk=", "jeo6Pmtk", iap)
    }

    companion object {
        @JvmField
        val KEY_FLAG = StringDecoder.decode("", "")
        @JvmField
        val KEY_TEXT = StringDecoder.decode("", "")
        @JvmField
        val KEY_ENABLED = StringDecoder.decode("", "")
        @JvmField
        val KEY_INDEX = StringDecoder.decode("", "")
    }
}
