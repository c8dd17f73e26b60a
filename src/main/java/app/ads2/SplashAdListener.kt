package app.ads2

import android.app.Activity
import android.content.Context
import adlistener.FullscreenAdListener
import model.AdError2
import model.AdInfo
import app.analytics.AdEventListener
import app.analytics.Analytics
import app.log.Logger
import app.reply.ReplyAdapter
import io.flutter.plugin.common.BasicMessageChannel
import app.plugin.util.StringDecoder
import userconfig.helper.AppSettings

class SplashAdListener(private val handler: SplashAdHandler, private val activity: Activity) : FullscreenAdListener {
    override fun onDismissed(placement: Context?, adData: AdInfo?) {
        StringDecoder.decode("", "")
    }

    override fun onFailed(error: AdError2?) {
        handler.proceed(activity)
        Logger.tag(StringDecoder.decode("", "")).log("splash full ad loaded failed for $error")
        Analytics.listener?.notifyAdResult(SplashAdHandler.adUnitId(), false) { 0 }
    }

    override fun onClicked(placement: Context) {
        val service = Analytics.listener
        if (service != null) {
            val code = SplashAdHandler.adUnitId()
            val callback: (Any?) -> Unit = {}
            val channelName = StringDecoder.decode(
                "",
                ""
            )
            BasicMessageChannel<Any?>(service.messenger, channelName, AdEventListener.codec, null).send(
                listOf(
                    code
                ), ReplyAdapter(callback)
            )
        }
        handler.dialogCallback?.onComplete()
        handler.proceed(activity)
    }

    override fun onShown(placement: Context?, adData: AdInfo?) {
        StringDecoder.decode("", "")
        handler.loadedAt = System.currentTimeMillis()
        handler.isShowing = false
        AppSettings.isAutoBackup = true
        Logger.tag(StringDecoder.decode("", ""))
            .log(StringDecoder.decode("", ""))
        Analytics.listener?.notifyAdResult(SplashAdHandler.adUnitId(), true) { 1 }
    }
}
