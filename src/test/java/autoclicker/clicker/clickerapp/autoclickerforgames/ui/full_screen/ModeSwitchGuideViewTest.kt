package autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The mode-switch guide walks through its three steps, one a tap, and closes after the third. */
@RunWith(RobolectricTestRunner::class)
class ModeSwitchGuideViewTest {

    @Test
    fun threeTapsWalkTheStepsAndClose() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val guide = ModeSwitchGuideView(activity)
        guide.show()
        ShadowLooper.idleMainLooper()
        assertTrue(guide.isAttachedToWindow)
        val content = guide.getChildAt(0)
        val description = guide.findViewById<TextView>(R.id.screens2_guide_description)
        assertEquals("1/3", description.text.toString())

        content.performClick()
        assertEquals("2/3", description.text.toString())
        content.performClick()
        assertEquals("3/3", description.text.toString())
        assertEquals(activity.getString(R.string.start),
            guide.findViewById<TextView>(R.id.screens2_guide_button).text.toString())

        content.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(guide.isAttachedToWindow)
    }
}
