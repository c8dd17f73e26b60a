package listener

import android.app.Activity
import android.content.Context
import ads2.NativeAdLoader2
import app.billing.IapManager
import app.plugin.util.StringDecoder
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.obrobex.admob.AdMobManager

/** Hears the native ad of an Ad Manager native load ([NativeAdLoader2]) and tells its waterfall that it is there. */
class DialogListener(
    @JvmField val loader: NativeAdLoader2,
    @JvmField val context: Context,
    @JvmField val activity: Activity
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        loader.nativeAd = nativeAd
        IapManager.logRemote(loader.tag + StringDecoder.decode("", ""))
        loader.callback.onAdShown(context, null, loader.buildAdInfo())
        nativeAd.setOnPaidEventListener(OnPaidEventListener { value ->
            AdMobManager.logPaidEvent(context, value, loader.adId, nativeAd.responseInfo?.mediationAdapterClassName, loader.tag, null)
        })
    }
}
