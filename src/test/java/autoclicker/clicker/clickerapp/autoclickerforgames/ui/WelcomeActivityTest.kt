package autoclicker.clicker.clickerapp.autoclickerforgames.ui

import app.ads2.AdShowManager
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @After
    fun tearDown() {
        AdShowManager.welcomeRef = null
        AdShowManager.currentAd = null
    }

    @Test
    fun loadsTheAppOpenAdAndClosesWhenTheWaterfallHasNone() {
        // The app-open units are hidden strings here, so the page's waterfall holds no step: its listener hears
        // the failure and closes the page at once, without waiting for the timer.
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()

        assertSame(activity, AdShowManager.welcomeRef!!.activity)
        assertTrue(activity.job!!.isCancelled)
        assertNull(AdShowManager.currentAd)
        assertTrue(activity.isFinishing)
    }
}
