/*
 * Runs one of two deferred jobs, selected by a private kind tag. Kind 0 forwards its stored values
 * to x2_2.a. Kind 1 requests an Ad Manager interstitial for an InterstitialAd2. The public
 * constructors set the kind and park their arguments in the shared Any fields, and run() casts
 * them back. For kind 1, the bean flag chooses between starting the load and telling the required
 * FullscreenCallback straight away that the load failed.
 */
package ads

import app.plugin.util.AdDialogHelper
import app.plugin.util.StringDecoder
import app.billing.IapManager
import app.ads4.FullscreenAdManager.FullscreenCallback
import ads2.InterstitialAd2
import ads2.InterstitialLoadCallback
import network.NetworkUtils
import model.AdError2

import android.app.Activity

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.inmobi.media.Z1_2
import com.inmobi.media.x2_2
import com.inmobi.media.z5_2
import com.obrobex.admob.AdMobManager

/**
 * Each field's meaning follows kind. For kind 1, id is the ad, bean is the load flag, config is
 * the activity and id5 is the callback.
 */
class AdManagerInterstitialLoadTask private constructor(
    val kind: Int,
    val id: Any,
    val bean: Boolean,
    val config: Any,
    val id5: Any?
) : Runnable {

    constructor(activity: String, adLoader: Boolean, c: z5_2, adId: Z1_2) :
            this(0, activity, adLoader, c, adId)

    constructor(loadOk: Boolean, interstitialAd: InterstitialAd2, activity: Activity, callback: FullscreenCallback) :
            this(1, interstitialAd, loadOk, activity, callback)

    override fun run() {
        // kind 0 hands off to the InMobi task, any other kind loads an interstitial
        when (kind) {
            0 -> x2_2.a(id as String, bean, config as z5_2, id5 as Z1_2)
            else -> {
                val interstitialAd = id as InterstitialAd2
                val activity = config as Activity
                if (bean) {
                    val context = activity.applicationContext
                    val requestData = interstitialAd.config
                    try {
                        val adUnitId = requestData.id
                        // The ad unit id is copied onto the ad as its placement name before the
                        // request is sent.
                        interstitialAd.placementName = adUnitId
                        val builder = AdManagerAdRequest.Builder()
                        // skipDialog is true when the network is available or test mode is on. For
                        // example, offline outside test mode gives false. The same value is stored
                        // on the ad and passed to setMuted, so the mute state is always set here,
                        // unlike in the banner task.
                        val skipDialog =
                            NetworkUtils.isNetworkAvailable(context) || AdDialogHelper.isTestMode(context)
                        interstitialAd.skipDialog = skipDialog
                        AdMobManager.setMuted(skipDialog)
                        // The load is asynchronous: success or failure arrives later through
                        // InterstitialLoadCallback, built with the application context and the ad.
                        AdManagerInterstitialAd.load(
                            context.applicationContext,
                            adUnitId,
                            builder.build(),
                            InterstitialLoadCallback(
                                context, interstitialAd
                            )
                        )
                    } catch (e: Throwable) {
                        // Synchronous errors during setup are reported through the ad's own
                        // callback with a fixed suffix, then recorded through IapManager.
                        interstitialAd.callback.onAdFailed(
                            context,
                            AdError2(interstitialAd.adUnitId + StringDecoder.decode("dmwqYVcgFnghZR10HG8HLG1wDmUwczYgBmgtYxogLW9n", "eHqA5xwk"))
                        )
                        IapManager.getInstance().record(e)
                    }
                } else {
                    // In the no-load case the callback is cast as non-null, so it must have been
                    // supplied to the constructor.
                    val error =
                        AdError2(interstitialAd.adUnitId + StringDecoder.decode("dkEhbVxiU2gjc01uGnRJYihlDCA4bjp0P2RybzYgAnNsaStpR2kdZw==", "ZRDkfR0v"))
                    (id5 as FullscreenCallback).onAdFailed(activity, error)
                }
            }
        }
    }
}
