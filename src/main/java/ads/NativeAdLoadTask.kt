/*
 * Runs one of two deferred jobs, selected by a private kind tag. Kind 0 forwards its stored values
 * to a9_2.a. Kind 1 requests a native ad for a NativeAdLoader2. It sets up an AdLoader with a
 * native-ad listener, an ad event listener and native ad options, then loads it with a default
 * AdRequest. The public constructors store their arguments in the shared fields, and run() casts
 * them back for the matching kind. When the load flag is false, the job only reports a failure to
 * the optional BannerCallback. Errors thrown during setup are sent to the loader's callback.
 */
package ads

import app.plugin.util.AdDialogHelper
import app.plugin.util.StringDecoder
import app.billing.IapManager
import app.ads4.BannerAdManager.BannerCallback
import ads2.AdEventListener
import ads2.NativeAdLoader2
import network.NetworkUtils
import listener.DialogListener
import model.AdError2

import android.app.Activity

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.inmobi.media.a9_2
import com.inmobi.media.c9_2
import com.inmobi.media.l9_2
import com.obrobex.admob.AdMobManager

/**
 * The field names fit only kind 1, and even there they are shifted: adItemId holds the Activity
 * and activity holds the callback. For kind 0, id, adItemId and activity hold the c9_2, a9_2 and
 * l9_2 values.
 */
class NativeAdLoadTask private constructor(
    val kind: Int,
    val id: Any,
    val loadOk: Boolean,
    val adItemId: Any,
    val activity: Any?
) : Runnable {

    constructor(adLoader: c9_2, loadOk: Boolean, activity: a9_2, callback: l9_2) :
            this(0, adLoader, loadOk, activity, callback)

    constructor(loadOk: Boolean, loader: NativeAdLoader2, activity: Activity, callback: BannerCallback?) :
            this(1, loader, loadOk, activity, callback)

    override fun run() {
        // kind 0 hands off to the InMobi task, any other kind loads a native ad
        when (kind) {
            0 -> a9_2.a(id as c9_2, loadOk, adItemId as a9_2, activity as l9_2)
            else -> {
                val loader = id as NativeAdLoader2
                val adActivity = adItemId as Activity
                if (loadOk) {
                    val requestData = loader.requestData
                    val context = adActivity.applicationContext
                    try {
                        val adUnitId = requestData.id
                        // As in the banner task, setMuted(false) is called only when offline and
                        // not in test mode; otherwise the mute state is untouched.
                        if (!NetworkUtils.isNetworkAvailable(context) && !AdDialogHelper.isTestMode(context)) {
                            AdMobManager.setMuted(false)
                        }
                        // The loader keeps the ad unit id it requested, so later callbacks can
                        // read it from the loader.
                        loader.adId = adUnitId
                        val builder = AdLoader.Builder(context.applicationContext, adUnitId)
                        // The native-ad listener receives both the application context and the
                        // activity, and delivered ads reach the loader through it.
                        builder.forNativeAd(
                            DialogListener(
                                loader,
                                adActivity.applicationContext,
                                adActivity
                            )
                        )
                        // Ad lifecycle events such as load failures go to AdEventListener, not to
                        // the native-ad listener above.
                        builder.withAdListener(
                            AdEventListener(
                                context, loader
                            )
                        )
                        // The options request a single image without image URLs. The AdChoices
                        // corner comes from the loader's adStyle, and the media aspect ratio is
                        // fixed at 2.
                        val adOptions = NativeAdOptions.Builder()
                        adOptions.setRequestMultipleImages(false)
                        adOptions.setReturnUrlsForImageAssets(false)
                        adOptions.setAdChoicesPlacement(loader.adStyle)
                        adOptions.setMediaAspectRatio(2)
                        val videoOptions2 = VideoOptions.Builder()
                        // Video assets in the native ad start muted, whatever mute state was set
                        // above.
                        videoOptions2.setStartMuted(true)
                        adOptions.setVideoOptions(videoOptions2.build())
                        builder.withNativeAdOptions(adOptions.build())
                        // The loader is built and used once, with a request that carries no extra
                        // parameters.
                        builder.build().loadAd(AdRequest.Builder().build())
                    } catch (e: Throwable) {
                        // Failures during setup use the loader's tag in the message and are
                        // recorded through IapManager.
                        loader.callback.onAdFailed(
                            context,
                            AdError2(loader.tag + StringDecoder.decode("dmwqYVcgFnghZR10HG8HLG1wDmUwczYgK2gTYwcgP29n", "HvlS3H8C"))
                        )
                        IapManager.getInstance().record(e)
                    }
                } else {
                    (activity as BannerCallback?)?.onAdFailed(
                        adActivity,
                        AdError2(loader.tag + StringDecoder.decode("dEFTbSdiFmgJc1BuGHRBYiBlKiAObiF0IGQYbz4gWnNuaVlpPGlYZw==", "B3mIE8L3"))
                    )
                }
            }
        }
    }
}
