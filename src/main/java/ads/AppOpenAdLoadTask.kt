/*
 * Runs one of two deferred jobs, chosen by a private kind tag. Kind 0 passes its stored values to
 * x2_2.b. Kind 1 loads an app open ad for an AppOpenAdLoader. The public constructors store their
 * arguments in the shared Any fields, and run() casts them back for the matching kind. For kind 1,
 * the bean flag either starts the load through the mobile ads SDK or reports a failure directly to
 * the FullscreenCallback.
 */
package ads

import app.plugin.util.AdDialogHelper
import app.plugin.util.StringDecoder
import app.billing.IapManager
import app.ads4.FullscreenAdManager.FullscreenCallback
import ads2.AppOpenAdLoader
import ads2.AppOpenLoadListener2
import network.NetworkUtils
import model.AdError2

import android.app.Activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.inmobi.media.Z1_2
import com.inmobi.media.x2_2
import com.inmobi.media.z5_2
import com.obrobex.admob.AdMobManager

class AppOpenAdLoadTask private constructor(
    val kind: Int,
    val id: Any,
    val bean: Boolean,
    val config: Any,
    val id5: Any?
) : Runnable {

    constructor(adItemId: String, activity: Boolean, c: z5_2, callback: Z1_2) :
            this(0, adItemId, activity, c, callback)

    /**
     * loadOk lands in bean, the loader in id, the activity in config and the callback in id5.
     */
    constructor(loadOk: Boolean, adLoader: AppOpenAdLoader, activity: Activity, callback: FullscreenCallback) :
            this(1, adLoader, loadOk, activity, callback)

    override fun run() {
        // kind 0 hands off to the InMobi task, any other kind loads an app open ad
        when (kind) {
            0 -> x2_2.b(id as String, bean, config as z5_2, id5 as Z1_2)
            else -> {
                val adLoader = id as AppOpenAdLoader
                val activity = config as Activity
                if (bean) {
                    val requestData = adLoader.requestData
                    val context = activity.applicationContext
                    // The request configuration is applied only for preloading loaders, and before
                    // the request is built.
                    if (adLoader.preload) {
                        AdMobManager.applyRequestConfiguration()
                    }

                    try {
                        // The ad id is written onto the loader first, because AppOpenAd.load reads
                        // it back from adLoader.adId.
                        adLoader.adId = requestData.id
                        val builder = AdRequest.Builder()

                        // The listener is stored on the loader before the load begins. The
                        // non-null assertion in the load call depends on this assignment.
                        adLoader.loadCallback = AppOpenLoadListener2(
                            adLoader, context
                        )

                        // True when online or in test mode. It is saved as the loader's keepScreen
                        // flag and passed to setMuted.
                        val skipDialog = NetworkUtils.isNetworkAvailable(context) || AdDialogHelper.isTestMode(context)
                        adLoader.keepScreen = skipDialog
                        AdMobManager.setMuted(skipDialog)

                        // 获取广告
                        AppOpenAd.load(
                            context, adLoader.adId,
                            builder.build(),
                            adLoader.loadCallback!!
                        )
                    } catch (e: Throwable) {
                        // Failures here are labelled with the loader's tag rather than an ad unit
                        // id, then recorded through IapManager.
                        adLoader.callback.onAdFailed(
                            context,
                            AdError2(adLoader.tag + StringDecoder.decode("UmwrYTYgFHgBZSZ0DG8gLGhwOWUCcx0gVmgsYz8gVW9n", "bkhDRqtI"))
                        )
                        IapManager.getInstance().record(e)
                    }
                } else {
                    // Not loading still produces a failure for the required callback, using the
                    // activity rather than the application context.
                    val error =
                        AdError2(adLoader.tag + StringDecoder.decode("dkEhbVxiU2gjc01uGnRJYihlDCA4bjp0JGRobwcgL3NsaStpR2kdZw==", "AHuF8ySv"))
                    (id5 as FullscreenCallback).onAdFailed(activity, error)
                }
            }
        }
    }
}
