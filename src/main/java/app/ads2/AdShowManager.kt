package app.ads2

import billing.PurchaseManager

import android.app.Activity
import android.content.Context
import app.ads4.DefaultFullscreenAdManager
import app.ads4.FullscreenAdManager
import app.plugin.util.StringDecoder
import app.settings.ConfigReader
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.WelcomeActivity
import ads.base.InterstitialAdBase
import org.json.JSONObject
import remote.AdUtils

object AdShowManager {

    var adLoadTime: Long = 0

    var currentAd: DefaultFullscreenAdManager? = null

    var isAdShowing: Boolean = false

    var lastClosedTime: Long = 0

    var lastShownTime: Long = 0

    var welcomeRef: WelcomeRef? = null

    @kotlin.jvm.JvmStatic
    fun canShowAd(activity: Activity): Boolean {
        val adManager: FullscreenAdManager? = currentAd
        if (adManager == null) {
            return false
        }
        val ad = adManager.currentAd
        if (ad == null || !ad.isReady()) {
            return false
        }
        if (lastShownTime != 0L) {
            val sinceShown = System.currentTimeMillis() - lastShownTime
            // A shown ad expires after the configured time, 4 hours by default
            val timing = AdUtils.getString(StringDecoder.decode("", ""), "")
            val limit: Long = if (timing != "") try {
                val json = JSONObject(timing)
                if (json.has(ConfigReader.secondaryKey)) {
                    json.getLong(ConfigReader.secondaryKey)
                } else {
                    14400000L
                }
            } catch (e: Exception) {
                e.printStackTrace()
                14400000L
            } else {
                14400000L
            }
            if (sinceShown > limit) {
                AdLoader2.isOpenAdShowing = false
                val adManager2 = currentAd
                if (adManager2 != null) {
                    adManager2.destroyAd(activity)
                    currentAd = null
                }
                return false
            }
        }
        return true
    }

    @kotlin.jvm.JvmStatic
    fun isLoadIntervalElapsed(context: Context): Boolean {
        var intervalMs = AdUtils.getString(
            StringDecoder.decode("", ""),
            120000.toString()
        ).toIntOrNull() ?: 120000
        val timeSinceClose = System.currentTimeMillis() - lastClosedTime
        val elapsed = timeSinceClose > intervalMs
        "Open Ad - limit = " + (intervalMs as Int) + ",duration = " + timeSinceClose
        if (!elapsed) {
           "Open Ad - load limit, limit = " + intervalMs / 1000 + "s, duration = " + timeSinceClose / 1000 + "s"
        }
        return elapsed
    }

    @kotlin.jvm.JvmStatic
    fun showAd(activity: Activity?, completion: Function1<Boolean, Any?>) {
        if (activity == null) {
            completion.invoke(false)
            return
        }
        if (PurchaseManager.isPurchased()) {
            completion.invoke(false)
            return
        }
        if (canShowAd(activity)) {
            val adManager = currentAd
            if (adManager != null) {
                val bandAd = InterstitialAdBase.InterstitialShowListener { shown -> completion.invoke(shown) }
                val ad = adManager.currentAd
                if (ad == null || !ad.isReady()) {
                    bandAd.onShowResult(false)
                } else {
                    ad.show(activity, bandAd)
                }
            }
            lastShownTime = 0L
        } else {
            completion.invoke(false)
        }
    }

    abstract class WelcomeRef {
        abstract val activity: WelcomeActivity
    }

}
