package ads2

import android.content.Context
import app.billing.IapManager
import app.plugin.util.StringDecoder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import model.AdError2

/** Hears the events of an Ad Manager native load ([NativeAdLoader2]): a failure goes to its waterfall, a click and an impression are told. */
class AdEventListener(
    @JvmField val context: Context,
    @JvmField val loader: NativeAdLoader2
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        IapManager.logRemote(loader.tag + StringDecoder.decode("", ""))
        loader.callback.onAdDismissed(context, loader.buildAdInfo())
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        val message = loader.tag + StringDecoder.decode("", "") + loadAdError.code + StringDecoder.decode("", "") + loadAdError.message
        IapManager.logRemote(message)
        loader.callback.onAdFailed(context, AdError2(message))
    }

    override fun onAdImpression() {
        super.onAdImpression()
        loader.callback.onAdClicked(context)
    }
}
