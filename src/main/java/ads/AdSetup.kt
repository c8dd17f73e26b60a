package ads

import adconfig.AdConfig
import android.app.Activity
import app.ads.AdRequestBuilder
import app.adsource.PriorityAdConfig
import app.adunits.NativeAdExtraUnit
import app.adunits.NativeAdFallbackUnit
import app.adunits.NativeAdUnit
import app.bidding.NativeBiddingConfig
import app.nativemediation.NativeMediationConfig
import crash.CrashHandler

/** The main screen's native ad: fills its waterfall with the default group's units before it loads. */
object AdSetup {

    @JvmStatic
    fun prepare(activity: Activity, loader: AdConfig) {
        loader.addAll(
            AdRequestBuilder.buildNativeAdRequests(
                activity,
                PriorityAdConfig(AdRequestBuilder.nativeMainDefault),
                CrashHandler(),
                NativeAdUnit(AdRequestBuilder.nativeHighDefault, 0),
                NativeAdUnit(AdRequestBuilder.nativeMediumDefault, 0),
                NativeAdUnit(AdRequestBuilder.nativeLowDefault, 0),
                NativeAdFallbackUnit(AdRequestBuilder.nativeFallbackDefault, 0),
                NativeAdExtraUnit(AdRequestBuilder.nativeExtraDefault, 0),
                NativeMediationConfig(AdRequestBuilder.mediationAppKey, AdRequestBuilder.nativeMediationDefault),
                NativeBiddingConfig(AdRequestBuilder.biddingAppKey, AdRequestBuilder.nativeBiddingDefault)
            )
        )
    }
}
