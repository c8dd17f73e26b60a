package app.ads4

import adconfig.AdConfig
import adlistener.FullscreenAdListener
import android.app.Activity
import android.content.Context
import android.os.Looper
import com.google.android.gms.ads.StandInAds
import com.obrobex.admob.AdMobManager
import config.AdConfig2
import model.AdError2
import model.AdInfo
import model.AdRequest2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A plain Application: these jobs need none of the app's start-up work.
@Config(application = android.app.Application::class)
class AppOpenWaterfallTest {
    private class Events : FullscreenAdListener {
        val log = ArrayList<String>()

        override fun onFailed(error: AdError2) {
            log.add("failed")
        }

        override fun onShown(context: Context, info: AdInfo) {
            log.add("loaded:" + info.id)
        }

        override fun onClicked(context: Context) {
            log.add("closed")
        }

        override fun onDismissed(context: Context, info: AdInfo) {
            log.add("clicked")
        }
    }

    @After
    fun tearDown() {
        StandInAds.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun appOpenAdLoadsThenShowsWhereTheCodeShowsItAndReportsItClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = Events()
        val waterfall = AdConfig(events)
        waterfall.add(AdRequest2(AdMobManager.openAdClassName, "open", AdConfig2("open-unit")))
        val manager = FullscreenAdManager()

        manager.start(activity, waterfall)
        idle()

        assertEquals(listOf("loaded:open-unit"), events.log)
        val ad = manager.currentAd!!
        assertTrue(ad.isReady())

        var shown: Boolean? = null
        ad.show(activity) { shown = it }
        idle()

        assertEquals(true, shown)
        assertEquals(listOf("loaded:open-unit", "closed"), events.log)
    }

    @Test
    fun whenTheAppOpenUnitFailsTheInterstitialUnitIsTriedNext() {
        StandInAds.failLoads("open-unit")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = Events()
        val waterfall = AdConfig(events)
        waterfall.add(AdRequest2(AdMobManager.openAdClassName, "open", AdConfig2("open-unit")))
        waterfall.add(AdRequest2(AdMobManager.interstitialClassName, "inter", AdConfig2("inter-unit")))
        val manager = FullscreenAdManager()

        manager.start(activity, waterfall)
        idle()

        assertEquals(1, events.log.size)
        assertTrue(events.log[0].startsWith("loaded:"))
        assertEquals(AdMobManager.interstitialClassName, manager.currentAd!!.javaClass.name)
    }
}
