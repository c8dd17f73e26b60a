package autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback

import android.widget.TextView
import app.ui.clicks.CollapseClickAction
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The feedback screen's submit (CollapseClickAction kind 0, set on its button by initViews) refuses an empty
 * text and sends a written one. The screen's initViews runs the signature checks, which halt the JVM here, so
 * the activity gets its layout without onCreate.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun submitRefusesAnEmptyTextAndSendsAWrittenOne() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).get()
        activity.setContentView(activity.getLayoutId())
        val submit = activity.findViewById<TextView>(R.id.btn_submit)

        CollapseClickAction(activity, 0).onClick(submit)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        activity.binding.input.setText("It stops after a minute")
        CollapseClickAction(activity, 0).onClick(submit)
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
