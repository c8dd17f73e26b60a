package app.ads2

import adlistener.ActivityAdListener

import model.AdError2
import model.AdInfo

import android.content.Context
import android.view.View
import app.ads4.BannerAdManager
import app.analytics.Analytics
import app.engage.EventLogger
import app.plugin.util.StringDecoder
import app.ui.actions.ValueSupplier
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.guide.GuideLanActivity

class GuideAdListener(val ad: BannerAdManager) : ActivityAdListener {

    override fun onShown(option1: View?, option2: AdInfo?) {
        StringDecoder.decode("", "")
        AppPackageResolver.manager = ad;

        val logger = Analytics.listener
        if (logger != null) {
            val eventParam = StringDecoder.decode("", "")
            logger.notifyAdResult(
                eventParam,
                true,
                ValueSupplier(1)
            )
        }
        AppPackageResolver.isPending = false
    }

    override fun onFailed(option1: AdError2?) {
        StringDecoder.decode("", "")

        val logger = Analytics.listener
        if (logger != null) {
            val eventParam = StringDecoder.decode("", "")
            logger.notifyAdResult(
                eventParam,
                false,
                ValueSupplier(1)
            )
        }
        AppPackageResolver.isPending = false
    }

    override fun onDismissed(context: Context?, option2: AdInfo?) {
        StringDecoder.decode("", "")

        val guideActRef = AppPackageResolver.guideRef
        if(guideActRef != null){
            val activity: GuideLanActivity = guideActRef.activity

            val context = activity.applicationContext
            val screen = StringDecoder.decode("", "")
            EventLogger.sendDeviceInfo(context, screen)
            val isWideLayout = activity.isWideLayout
            if (!isWideLayout) {
                GuideLanActivity.pendingRestart = true
            }
        }
    }


}
