package app.ads2

import adlistener.FullscreenAdListener

import model.AdError2
import model.AdInfo

import android.app.Activity
import android.content.Context
import app.callbacks.DialogActionHandler
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.WelcomeActivity

class WelcomeAdListener(val activity: Activity) : FullscreenAdListener {

    override fun onFailed(error: AdError2?) {
        StringDecoder.decode("", "")
        val welcomeRef = AdShowManager.welcomeRef
        if (welcomeRef != null) {
            error.toString()
            val welcomeActivity: WelcomeActivity = welcomeRef.activity
            val job = welcomeActivity.job
            if (job != null) {
                job.cancel(null)
            }
            welcomeActivity.finish()
        }
        AdLoader2.isOpenAdShowing = false
        val adManager = AdShowManager.currentAd
        if (adManager != null) {
            adManager.destroyAd(activity)
            AdShowManager.currentAd = null
        }
    }

    override fun onClicked(context: Context?) {
        AdShowManager.lastClosedTime = System.currentTimeMillis()
        val welcomeRef = AdShowManager.welcomeRef
        if (welcomeRef != null) {
            welcomeRef.activity.finish()
        }
        AdLoader2.isOpenAdShowing = false
        val adManager = AdShowManager.currentAd
        if (adManager != null) {
            adManager.destroyAd(activity)
            AdShowManager.currentAd = null
        }
    }

    override fun onShown(context: Context?, info: AdInfo?) {
        StringDecoder.decode("", "")
        AdShowManager.lastShownTime = System.currentTimeMillis()
        val welcomeRef = AdShowManager.welcomeRef
        if (welcomeRef != null) {
            val welcomeActivity: WelcomeActivity = welcomeRef.activity
            val job = welcomeActivity.job
            if (job != null) {
                job.cancel(null)
            }
            AdShowManager.showAd(welcomeActivity, DialogActionHandler(welcomeActivity,3))
        }
    }

    override fun onDismissed(context: Context?, info: AdInfo?) {
        StringDecoder.decode("", "")
    }
}
