/*
 * Runs one of two deferred jobs, picked by the kind tag that the private constructor sets. Kind 0
 * passes its four stored values to v6_2.b. Kind 1 builds an Ad Manager banner view for a BannerAd
 * and starts loading it. Each public constructor fixes the kind and stores its arguments in the
 * shared fields, and run() casts them back, so what a field means depends on kind. For kind 1,
 * bean decides between loading and reporting an immediate failure.
 */
package ads

import app.plugin.util.AdDialogHelper
import app.plugin.util.StringDecoder
import app.billing.IapManager
import app.ads4.ActivityAdManager.ActivityAdCallback
import ads2.BannerAd
import ads2.BannerAdListener
import network.NetworkUtils
import model.AdError2

import android.app.Activity

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.inmobi.media.ec
import com.inmobi.media.v6_2
import com.obrobex.admob.AdMobManager

/**
 * The fields are typed Any so one Runnable can carry either argument set. Only the two public
 * constructors can fill them, and each supplies exactly the types that run() casts to for its
 * kind.
 */
class AdManagerBannerLoadTask private constructor(
    val kind: Int,
    val id: Any,
    val bean: Boolean,
    val config: Any,
    val id5: Any?
) : Runnable {

    constructor(activity: ec, adLoader: Boolean, c: v6_2, adItemId: String) :
            this(0, activity, adLoader, c, adItemId)

    /**
     * The argument order is shuffled on the way in: loadOk becomes bean, activity becomes config
     * and callback becomes id5.
     */
    constructor(loadOk: Boolean, bannerAd: BannerAd, activity: Activity, callback: ActivityAdCallback?) :
            this(1, bannerAd, loadOk, activity, callback)

    override fun run() {
        // kind 0 hands off to the InMobi task, any other kind loads a banner
        when (kind) {
            0 -> v6_2.b(id as ec, bean, config as v6_2, id5 as String)
            else -> {
                val bannerAd = id as BannerAd
                val activity = config as Activity
                if (bean) {
                    val requestData = bannerAd.config
                    // The view and the network checks use the application context, while getAdSize
                    // and the listener still receive the activity itself.
                    val context = activity.applicationContext
                    try {
                        val adView = AdManagerAdView(context)
                        // The new view is stored on bannerAd before it is configured, so the
                        // following calls reach it through bannerAd.adView.
                        bannerAd.adView = adView
                        adView.setAdSizes(bannerAd.getAdSize(activity))
                        val adUnitId = requestData.id
                        bannerAd.placementName = adUnitId
                        bannerAd.adView?.setAdUnitId(adUnitId)
                        val builder = AdManagerAdRequest.Builder()
                        // Mute state changes only when there is no network and test mode is off;
                        // in every other case it stays as it was.
                        if (!NetworkUtils.isNetworkAvailable(context) && !AdDialogHelper.isTestMode(context)) {
                            AdMobManager.setMuted(false)
                        }
                        bannerAd.adView?.loadAd(builder.build())
                        bannerAd.adView?.setAdListener(
                            BannerAdListener(bannerAd, activity, context)
                        )
                    } catch (e: Throwable) {
                        // Any Throwable from building or loading the view goes to bannerAd's own
                        // listener, with the ad unit id prefixed to a fixed message, and is then
                        // recorded through IapManager.
                        bannerAd.adListener.onAdFailed(
                            context,
                            AdError2(bannerAd.adUnitId + StringDecoder.decode("dmwqYVcgFnghZR10HG8HLG1wDmUwczYgMGg_Yw4gAm9n", "SZendYtH"))
                        )
                        IapManager.getInstance().record(e)
                    }
                } else {
                    (id5 as ActivityAdCallback?)?.onAdFailed(
                        activity,
                        AdError2(bannerAd.adUnitId + StringDecoder.decode("SUE1bVtibmgDc3ZuCnRuYi1lOyAKbhF0UGRpbyYgUHNTaT9pQGkgZw==", "MYsQ4Nqu"))
                    )
                }
            }
        }
    }
}
