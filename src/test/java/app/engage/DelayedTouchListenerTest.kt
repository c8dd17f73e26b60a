package app.engage

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The running status bar's buttons answer by touch while taps are played: the lift of the finger runs
 * the action (once per touch, not on the press), at once or after the given delay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DelayedTouchListenerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun event(action: Int): MotionEvent {
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, 5f, 5f, 0)
    }

    @Test
    fun theLiftRunsTheActionOnce() {
        var runs = 0
        val view = View(context)
        val listener = DelayedTouchListener({ runs++ }, 0)

        assertTrue(listener.onTouch(view, event(MotionEvent.ACTION_DOWN)))
        assertEquals(0, runs)
        listener.onTouch(view, event(MotionEvent.ACTION_MOVE))
        assertEquals(0, runs)
        listener.onTouch(view, event(MotionEvent.ACTION_UP))
        assertEquals(1, runs)
    }

    @Test
    fun aDelayRunsTheActionLater() {
        var runs = 0
        val view = View(context)
        val listener = DelayedTouchListener({ runs++ }, 300)

        listener.onTouch(view, event(MotionEvent.ACTION_UP))
        assertEquals(0, runs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(1, runs)
    }
}
