package ads2

import model.AdError2
import model.AdInfo
import android.app.Activity
import android.content.Context
import app.billing.IapManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.obrobex.admob.AdMobManager
import logging.LogBuilder
import app.plugin.util.StringDecoder

class BannerAdListener(
    @JvmField val bannerAd: BannerAd,
    @JvmField val activity: Activity,
    @JvmField val context: Context
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        val iap = IapManager.getInstance()
        LogBuilder.log(StringBuilder(), bannerAd.adUnitId, "A29cQRdDA2kBazNk", "6Z92sozB", iap)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        val iap = IapManager.getInstance()
        LogBuilder.log(StringBuilder(), bannerAd.adUnitId, "dm8rQVdDH28xZWQ=", "cVtP6xDS", iap)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        val ad = bannerAd
        // Use the adListener from the bannerAd itself
        val listener = ad.adListener

        val message = ad.adUnitId + StringDecoder.decode("", "") + loadAdError.code + StringDecoder.decode("", "") + loadAdError.message
        val exception = AdError2(message)

        listener.onAdFailed(context, exception)
        IapManager.getInstance()
        IapManager.logRemote(ad.adUnitId + StringDecoder.decode("", "") + loadAdError.code + StringDecoder.decode("", "") + loadAdError.message)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        val ad = bannerAd
        val listener = ad.adListener

        listener.onAdClicked(context)

        val iap = IapManager.getInstance()
        LogBuilder.log(StringBuilder(), ad.adUnitId, "dG9ZQSxJW3AaZQNzHm9u", "zgttfi6G", iap)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        val ad = bannerAd
        val listener = ad.adListener

        // Uses 'adView' from BannerAd
        val adInfo = AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), ad.placementName)
        listener.onAdShown(activity, ad.adView, adInfo)

        ad.adView?.setOnPaidEventListener(OnPaidEventListener { value ->
            AdMobManager.logPaidEvent(context, value, ad.placementName, ad.adView?.responseInfo?.responseId, ad.adUnitId, ad.placement)
        })

        val iap = IapManager.getInstance()
        LogBuilder.log(StringBuilder(), ad.adUnitId, "aG8NQQBMI2EGZWQ=", "oyRcdL7k", iap)
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val iap = IapManager.getInstance()
        // Use the adUnitId from the bannerAd itself
        IapManager.logRemote(bannerAd.adUnitId + StringDecoder.decode("", ""))

        val ad = bannerAd
        val listener = ad.adListener
        val adInfo = AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), ad.placementName)
        listener.onAdDismissed(context, adInfo)
    }
}
