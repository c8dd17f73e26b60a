package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker

import androidx.appcompat.app.AppCompatActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import app.settings.ClickerState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import userconfig.helper.ControlBarStateHolder
import java.util.concurrent.TimeUnit

/**
 * The clicker tab's mode card picks the several-targets mode (2), the mode MainActivity.startScript hands to
 * ServiceController.startService. MainActivity itself stops the process under test (its signature and integrity
 * checks), so the tab runs in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
class ClickerFragTest {

    @After
    fun tearDown() {
        ControlBarStateHolder.onServiceInactive()
        ControlBarStateHolder.state.value = ClickerState.IDLE
    }

    /** Start with no accessibility service shows no menu, so the tab still offers Start; a shown menu offers Stop. */
    @Test
    fun stateTextFollowsTheControlMenu() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frag = ClickerFrag()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        val start = frag.getString(R.string.screens_clicker_start)
        val stop = frag.getString(R.string.screens_clicker_stop)

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        frag.binding!!.linearLayout.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(start, frag.binding!!.titleText.text.toString())

        // What the service does once its control menu is on screen.
        ControlBarStateHolder.onServiceActive()
        ShadowLooper.idleMainLooper()
        assertEquals(stop, frag.binding!!.titleText.text.toString())
    }

    @Test
    fun modeCardPicksSeveralTargetsMode() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frag = ClickerFrag()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        assertEquals(1, frag.clickMode)

        // Clicks closer than 500 ms to the clock's start are ignored.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        frag.binding!!.cardView.performClick()

        assertEquals(2, frag.clickMode)
        assertTrue(frag.binding!!.cardView.isSelected)
    }
}
