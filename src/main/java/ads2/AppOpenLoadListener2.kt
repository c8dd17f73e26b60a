package ads2

import android.content.Context
import app.billing.IapManager
import app.plugin.util.StringDecoder
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obrobex.admob.AdMobManager
import model.AdError2
import model.AdInfo

/** Hears the Ad Manager app-open load of [adLoader] and tells its waterfall. */
class AppOpenLoadListener2(
    @JvmField val adLoader: AppOpenAdLoader,
    @JvmField val context: Context
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        synchronized(adLoader.lock) {
            adLoader.appOpenAd = ad
            ad.setOnPaidEventListener(OnPaidEventListener { value ->
                AdMobManager.logPaidEvent(context, value, adLoader.adId, ad.responseInfo?.mediationAdapterClassName, adLoader.tag, null)
            })
            adLoader.callback.onAdShown(context, null, AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), adLoader.adId))
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        synchronized(adLoader.lock) {
            adLoader.appOpenAd = null
            adLoader.callback.onAdFailed(context, AdError2(adLoader.tag + StringDecoder.decode("", "") + error.message))
            IapManager.logRemote(adLoader.tag + StringDecoder.decode("", "") + error.message)
        }
    }
}
