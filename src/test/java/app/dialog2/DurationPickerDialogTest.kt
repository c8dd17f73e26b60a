package app.dialog2

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.settings.ConfigSetting
import autoclicker.clicker.clickerapp.autoclickerforgames.debug.DebugActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import userconfig.helper.ClickPrefs
import java.time.Duration

/** The default wait, asked in seconds by the debug screen's schedule row. */
@RunWith(RobolectricTestRunner::class)
class DurationPickerDialogTest {

    @After
    fun tearDown() {
        ClickPrefs.cachedSetting = null
    }

    private fun touch(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0L, 50L, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The debug screen's row titled [title]: the view that takes its touches. */
    private fun row(root: View, title: String): View {
        val found = ArrayList<View>()
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        var view = found.single()
        while (!view.isClickable) view = view.parent as View
        return view
    }

    @Test
    fun theStoredWaitShowsInTheChosenUnitAndIsKeptOnConfirm() {
        ClickPrefs.cachedSetting = ConfigSetting(gapBetweenAct = 3000L)
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        // The touch comes after the rows' half-second guard against double clicks.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        touch(row(activity.window.decorView, "Schedule"))
        val dialog = ShadowDialog.getLatestDialog() as DurationPickerDialog

        assertEquals("3", dialog.inputField.text.toString())
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        touch(dialog.confirmButton)

        assertFalse(dialog.isShowing)
        assertEquals(3000L, ClickPrefs.cachedSetting!!.gapBetweenAct)
    }
}
