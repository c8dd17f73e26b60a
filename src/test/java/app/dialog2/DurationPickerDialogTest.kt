package app.dialog2

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.settings.ConfigSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import userconfig.helper.ClickPrefs
import java.time.Duration

/** The default wait asked in seconds, as the debug screen's schedule item asks it. */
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

    @Test
    fun theStoredWaitShowsInTheChosenUnitAndIsKeptOnConfirm() {
        ClickPrefs.cachedSetting = ConfigSetting(gapBetweenAct = 3000L)
        // The debug screen runs the signature checks at start: the dialog is shown on a plain activity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = DurationPickerDialog(activity, 1, true) {}
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("3", dialog.inputField.text.toString())
        // The touch comes after the button's half-second guard against double clicks.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        touch(dialog.confirmButton)

        assertFalse(dialog.isShowing)
        assertEquals(3000L, ClickPrefs.cachedSetting!!.gapBetweenAct)
    }
}
