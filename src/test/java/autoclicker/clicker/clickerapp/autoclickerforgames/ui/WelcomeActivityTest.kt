package autoclicker.clicker.clickerapp.autoclickerforgames.ui

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @Test
    fun closesItselfWhenNoAdCameInTime() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(WelcomeActivity.WAIT_MILLIS - 100, TimeUnit.MILLISECONDS)
        assertFalse(activity.isFinishing)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun staysWhileTheOpenedAdHoldsIt() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // the ad code cancels the job when its ad opens, and finishes the page when the ad closes
        activity.job?.cancel()
        ShadowLooper.idleMainLooper(WelcomeActivity.WAIT_MILLIS * 2, TimeUnit.MILLISECONDS)
        assertFalse(activity.isFinishing)
    }
}
