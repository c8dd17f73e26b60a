package app.engage

import app.ads2.AdLoader2
import app.analytics.ActivityLifecycleTracker
import app.analytics.AdEventListener
import app.analytics.Analytics
import analytics.PrimaryFlutterApi
import analytics.SecondaryFlutterApi
import analytics.TertiaryFlutterApi
import android.guide.permission.web.AppGuideActivity
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import autoclicker.clicker.clickerapp.autoclickerforgames.AcApp
import app.util.bridge.ValueBridge
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BasicMessageChannel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.permission.PermissionManager
import app.referrer.DeviceReferrer
import referrer.IAnalyticsConfig
import app.referrer.ReferrerStore
import app.plugin.util.StringDecoder

class LifecycleHelper(val app: AcApp) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityHolder.currentActivity = activity
        if (savedInstanceState == null) {
            val context: Context = activity.applicationContext
            if (!AdLoader2.isInterstitialLoading) {
                val appContext: Application = context.applicationContext as Application
                val args: List<String> = ValueBridge.args
                val callback = ValueBridge.callback

                Analytics.application = appContext
                val engine = FlutterEngine(appContext, null, true, false)
                val bundlePath = FlutterInjector.instance().flutterLoader().findAppBundlePath()
                val entrypoint = DartExecutor.DartEntrypoint(
                    bundlePath,
                    StringDecoder.decode("", "")
                )

                ReferrerStore.init(appContext)

                DeviceReferrer.config = object : IAnalyticsConfig {
                    override fun ready() {
                    }
                }

                val deviceParams: MutableList<String> = args.toMutableList()

                // Falls back to a fixed value when no signature can be read
                var hashCode = StringDecoder.decode("", "")

                try {
                    val packageInfo = appContext.packageManager
                        .getPackageInfo(
                            appContext.packageName,
                            PackageManager.GET_SIGNATURES
                        )
                    val signatures =
                        packageInfo.signatures
                    if (signatures != null) {
                        for (sign in signatures) {
                            hashCode = sign.hashCode().toString()
                            break
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                deviceParams.add(hashCode)

                val executor = engine.dartExecutor
                executor.executeDartEntrypoint(entrypoint, deviceParams)

                Analytics.engine = engine
                Analytics.callback = callback
                StringDecoder.decode("", "")

                val tracker = AdEventListener(executor)
                Analytics.listener = tracker

                val lifecycleTracker = ActivityLifecycleTracker(tracker)
                appContext.registerActivityLifecycleCallbacks(lifecycleTracker)

                val delegate = Analytics.engine?.dartExecutor
                delegate?.let {
                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        PrimaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        PrimaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        PrimaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        PrimaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        PrimaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        PrimaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        SecondaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        SecondaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        SecondaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        SecondaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        TertiaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }

                    BasicMessageChannel(
                        it,
                        StringDecoder.decode("", ""),
                        TertiaryFlutterApi.codec,
                        null
                    ).setMessageHandler { _, _ -> }
                }

                AdLoader2.isInterstitialLoading = true
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity is AppGuideActivity && !ActivityHolder.isClosing) {
            if (PermissionManager.getInstance().isReady() && !PermissionManager.getInstance()
                    .hasOverlayPermission(app)
            ) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
                ActivityHolder.isClosing = true

                // Polls until the permission is granted, then closes the guide screen
                GlobalScope.launch {
                    try {
                        delay(500)
                        while (ActivityHolder.currentActivity is AppGuideActivity) {
                            if (PermissionManager.getInstance()
                                    .hasOverlayPermission(app)
                            ) {
                                val current =
                                    ActivityHolder.currentActivity
                                if (current is AppGuideActivity) {
                                    current.finish()
                                }
                                break
                            }
                            delay(500)
                        }
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        ActivityHolder.isClosing = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        ActivityHolder.isClosing = false
                    } finally {
                        StringDecoder.decode("", "")
                        StringDecoder.decode("", "")
                        ActivityHolder.isClosing = false
                    }
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityHolder.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity == ActivityHolder.currentActivity) {
            ActivityHolder.currentActivity = null
        }
    }
}
