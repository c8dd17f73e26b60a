package app.clicker.menu

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.settings.FloatConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import touch.TouchListener
import ui.route.TouchInterceptLayout

/**
 * The menu's container: every touch reaches the drag listener, and once a drag is under way the
 * container keeps the touches, so the menu's buttons are not clicked by the drag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MenuDragContainerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun event(action: Int): MotionEvent {
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, 10f, 20f, 0)
    }

    @Test
    fun aDragKeepsTheTouchesAndTheListenerSeesThemAll() {
        val config = FloatConfig()
        val container = TouchInterceptLayout(context, config)
        val seen = ArrayList<Int>()
        container.touchListener = TouchListener { seen += it.action }

        // Not dragging yet: the children get the touch.
        assertFalse(container.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN)))

        // The listener decides a drag started: from now on the container keeps the touches.
        config.isDrag = true
        assertTrue(container.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE)))
        assertTrue(container.onTouchEvent(event(MotionEvent.ACTION_MOVE)))

        assertEquals(listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE), seen)
    }
}
