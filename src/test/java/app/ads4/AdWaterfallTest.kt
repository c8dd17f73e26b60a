package app.ads4

import adconfig.AdConfig
import adlistener.ActivityAdListener
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import android.os.Looper
import app.ads3.AppAdProvider
import app.ads2.NativeAdManager as MainNativeAd
import app.banner.PromoBanner
import app.util2.AdUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import config.AdConfig2
import model.AdError2
import model.AdInfo
import model.AdRequest2
import com.google.android.gms.ads.StandInAds
import com.obrobex.admob.AdMobManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rules.MediationHelper
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A plain Application: these jobs need none of the app's start-up work.
@Config(application = android.app.Application::class)
class AdWaterfallTest {
    private class Events : ActivityAdListener {
        val failures = ArrayList<AdError2>()
        var shown: View? = null
        var info: AdInfo? = null

        override fun onFailed(error: AdError2) {
            failures.add(error)
        }

        override fun onShown(adView: View, info: AdInfo) {
            shown = adView
            this.info = info
        }

        override fun onDismissed(context: Context, info: AdInfo) {
        }
    }

    @After
    fun tearDown() {
        StandInAds.reset()
        MainNativeAd.instance = null
        app.ads.NativeAdManager.ad = null
    }

    private fun pangleNative() = AdRequest2(AppAdProvider.AD_TYPE_NATIVE, "r", AdConfig2("pangle-native"))

    @Test
    fun mainScreenNativeWaterfallHandsOnFromAFailedAdMobNativeToPangle() {
        StandInAds.failLoads("admob-native")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the main screen starts it: the manager's listener keeps the view for the ad container.
        val adManager = MainNativeAd.getInstance()!!
        val waterfall = AdConfig(app.ads2.NativeAdListener(adManager))
        waterfall.add(AdRequest2(AdMobManager.nativeClassName, "admob", AdConfig2("admob-native")))
        waterfall.add(pangleNative())
        val nativeAd = ActivityAdManager()
        adManager.ad = nativeAd

        nativeAd.start(activity, waterfall)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AppAdProvider.AD_TYPE_NATIVE, nativeAd.currentAd!!.javaClass.name)
        assertNotNull(adManager.adView)
    }

    @Test
    fun flutterNativeWaterfallHandsOnFromAFailedAdManagerNativeToPangle() {
        StandInAds.failLoads("ad-manager-native")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As the Flutter side's native request starts it (app.analytics.Analytics).
        val manager = BannerAdManager()
        val waterfall = AdConfig(app.ads.NativeAdListener(manager))
        waterfall.add(AdRequest2(MediationHelper.AD_MANAGER_NATIVE, "gam", AdConfig2("ad-manager-native")))
        waterfall.add(pangleNative())
        manager.activity = activity
        manager.configIndex = 0
        manager.listener = waterfall.listener as ActivityAdListener
        manager.configs = waterfall

        manager.loadAd(manager.nextAdConfig())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AppAdProvider.AD_TYPE_NATIVE, manager.currentAd!!.javaClass.name)
        assertNotNull(app.ads.NativeAdManager.ad)
    }

    private fun storePromos(activity: Activity, json: String) {
        // The promo list is stored under its (hidden) preference key.
        AdUtils.getPreferences(activity).edit().putString("", json).commit()
    }

    @Test
    fun whenTheFirstAdapterFailsTheWaterfallGoesOnToTheNext() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        storePromos(activity, """[{"": "com.example.promo"}]""")
        val events = Events()
        val waterfall = AdConfig(events)
        // A step without its unit config fails in the adapter; the next one has what it needs.
        waterfall.add(AdRequest2(PromoBanner::class.java.name, "first", null))
        waterfall.add(AdRequest2(PromoBanner::class.java.name, "second", AdConfig2("promo")))

        ActivityAdManager().start(activity, waterfall)

        assertEquals(0, events.failures.size)
        assertNotNull(events.shown)
        assertEquals("com.example.promo", events.info!!.id)
    }

    @Test
    fun housePromoBannerBuildsItsViewFromItsStoredList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        storePromos(activity, """[{"": "com.example.other"}]""")
        val events = Events()
        val waterfall = AdConfig(events)
        waterfall.add(AdRequest2(PromoBanner::class.java.name, "promo", AdConfig2("promo")))

        ActivityAdManager().start(activity, waterfall)

        val view = events.shown!!
        assertEquals("com.example.other", view.findViewById<TextView>(R.id.textView4).text.toString())
        assertEquals("com.example.other", view.findViewById<TextView>(R.id.adsTheme).text.toString())
    }

    @Test
    fun anEmptyPromoListFailsTheWholeWaterfall() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        storePromos(activity, "[]")
        val events = Events()
        val waterfall = AdConfig(events)
        waterfall.add(AdRequest2(PromoBanner::class.java.name, "promo", AdConfig2("promo")))

        ActivityAdManager().start(activity, waterfall)

        assertNull(events.shown)
        assertEquals(1, events.failures.size)
    }

    /** A native network whose load answers with no view, as AdMob's and Ad Manager's natives do. */
    class NoViewNative : ads.base.AdProviderBase() {
        override fun load(activity: Activity, request: AdRequest2, listener: ads.base.AdLoader2.AdLoadListener) =
            listener.onAdShown(activity, null, AdInfo("t", "N", "n"))
        override fun destroy(activity: Activity) {}
        override fun getAdName() = "no-view"
        override fun createAdView(activity: Activity, layoutId: Int): View =
            android.view.LayoutInflater.from(activity).inflate(layoutId, null)
    }

    @Test
    fun mainScreenNativeThatLoadsWithoutAViewIsAskedForOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adManager = MainNativeAd.getInstance()!!
        val waterfall = AdConfig(app.ads2.NativeAdListener(adManager))
        waterfall.add(AdRequest2(NoViewNative::class.java.name, "native", AdConfig2("native")))
        val nativeAd = ActivityAdManager()
        adManager.ad = nativeAd

        nativeAd.start(activity, waterfall)

        assertNotNull(adManager.adView!!.findViewById<View>(R.id.ad_headline))
    }
}
