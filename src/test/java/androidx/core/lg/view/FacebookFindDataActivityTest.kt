package androidx.core.lg.view

import android.content.Intent
import android.text.Spanned
import android.widget.TextView
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import login.LoginLaunchState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FacebookFindDataActivityTest {

    @Test
    fun restoreOpensTheLoginPage() {
        LoginLaunchState.launched = false
        val activity = Robolectric.buildActivity(FacebookFindDataActivity::class.java).setup().get()
        val content = activity.findViewById<TextView>(R.id.fb_find_tv_content).text as Spanned
        assertFalse(content.contains("<b>"))

        // the click helper ignores clicks in the first 500 ms
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<TextView>(R.id.fb_find_btn_restore).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(LoginLaunchState.launched)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }
}
