package interstitial

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.StandInAds
import consent.ConsentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// A plain Application: these jobs need none of the app's start-up work.
@Config(application = android.app.Application::class)
class SplashAdDialogTest {
    @After
    fun tearDown() {
        StandInAds.reset()
        AdDialog.getInstance().callback = null
    }

    @Test
    fun splashAdLoadsShowsThenLetsTheSplashMoveOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = ArrayList<String>()
        val ad = AdDialog.getInstance()
        ad.callback = object : AdDialog.DialogCallback {
            override fun onComplete() {
                events.add("complete")
            }
        }
        ad.show(activity, ConsentManager.Listener { events.add("shown=$it") }, "splash-unit")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("shown=true", "complete"), events)
        assertFalse(ad.isShowing)
    }

    @Test
    fun failedLoadLetsTheSplashMoveOnAtOnce() {
        StandInAds.failLoads("splash-unit")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = ArrayList<String>()
        AdDialog.getInstance().callback = object : AdDialog.DialogCallback {
            override fun onComplete() {
                events.add("complete")
            }
        }
        AdDialog.getInstance().show(activity, ConsentManager.Listener { events.add("shown=$it") }, "splash-unit")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("shown=false"), events)
    }
}
