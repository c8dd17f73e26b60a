package ads2

import model.AdError2
import model.AdInfo
import android.content.Context
import android.os.Build
import app.billing.IapManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import logging.LogBuilder
import app.plugin.util.StringDecoder

class InterstitialLoadCallback(
    @JvmField val context: Context,
    @JvmField val interstitialAd: InterstitialAd2
) : AdManagerInterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        val ad = interstitialAd
        val listener = ad.callback

        val message = ad.adUnitId + StringDecoder.decode("", "") + loadAdError.code + StringDecoder.decode("", "") + loadAdError.message
        val exception = AdError2(message)

        listener.onAdFailed(context, exception)
        IapManager.getInstance()
        IapManager.logRemote(
            LogBuilder.builderFor(ad.adUnitId)
                .append(StringDecoder.decode("", ""))
                .toString()
        )
    }

    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        super.onAdLoaded(ad)

        if (Build.VERSION.SDK_INT >= 35) {
            ad.setImmersiveMode(true)
        }

        val ad2 = interstitialAd
        ad2.interstitial = ad
        val listener = ad2.callback
        val adInfo = AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), ad2.placementName)
        listener.onAdShown(context, null, adInfo)
        ad2.interstitial?.setOnPaidEventListener(InterstitialPaidListener(context, ad2))

        val iap = IapManager.getInstance()
        LogBuilder.log(StringBuilder(), ad2.adUnitId, "dm8rQVdMHGEmZWQ=", "XK0ubjZP", iap)
    }
}
