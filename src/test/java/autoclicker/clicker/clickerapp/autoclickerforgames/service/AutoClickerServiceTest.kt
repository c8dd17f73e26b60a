package autoclicker.clicker.clickerapp.autoclickerforgames.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.callbacks.TargetPaginator
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.robolectric.shadows.ShadowSystemClock
import userconfig.helper.AppSettings
import userconfig.helper.ScreenGeometry
import java.time.Duration
import app.locale.LocaleUtils
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import app.settings.ClickerState
import userconfig.helper.ControlBarStateHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The accessibility service, built by Robolectric, plays a scenario sent to it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class AutoClickerServiceTest {

    private lateinit var controller: ServiceController<AutoClickerService>
    private lateinit var service: AutoClickerService
    private val connected = ArrayList<AutoClickerService.ServiceBinder?>()
    private val screen = ScreenGeometry.displayHelper to ScreenGeometry.screenSize

    private val scenario = Scenario(id = 7, mode = 2, name = "three times", gapBetweenCycles = 0, isCycle = true,
        cycleDuration = 0, cycleType = 2, cycleReps = 3)

    private val events: List<ScenarioEvent> = listOf(
        ScenarioEvent.Click(scenarioId = 7, gapNext = 20, x = 120, y = 240, clickDuration = 15),
        ScenarioEvent.Click(scenarioId = 7, gapNext = 20, x = 360, y = 480, clickDuration = 30),
        ScenarioEvent.Swipe(scenarioId = 7, gapNext = 20, swipeDuration = 70, fromX = 40, fromY = 900,
            toX = 640, toY = 300, gapShowType = 0, sdShowType = 0),
    )

    @Before
    fun connect() {
        // The stores read the application context that the app's own Application sets at start.
        LocaleUtils.appContext = androidx.test.core.app.ApplicationProvider.getApplicationContext()
        AutoClickerService.serviceCallback = { binder -> connected.add(binder) }
        controller = Robolectric.buildService(AutoClickerService::class.java).create()
        service = controller.get()
        // What the system does once the user has turned the service on.
        val onServiceConnected = AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
        onServiceConnected.isAccessible = true
        onServiceConnected.invoke(service)
    }

    @After
    fun disconnect() {
        service.update(false, 0)
        AutoClickerService.serviceCallback = null
        ScreenGeometry.displayHelper = screen.first
        ScreenGeometry.screenSize = screen.second
    }

    private fun gestures(): List<GestureDescription> =
        shadowOf(service).gesturesDispatched.map { it.description() }

    private fun idleUntil(timeoutMs: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return condition()
    }

    private fun idleFor(ms: Long) {
        idleUntil(ms) { false }
    }

    private fun bounds(gesture: GestureDescription): RectF {
        val rect = RectF()
        gesture.getStroke(0).path.computeBounds(rect, true)
        return rect
    }

    @Test
    fun aScenarioSentToTheServiceIsPlayedItsNumberOfTimes() {
        val binder = AutoClickerService.binder
        assertNotNull(binder)
        assertSame(binder, connected.single())
        assertSame(service, AutoClickerService.instance)
        assertTrue(AutoClickerService.isConnected)

        binder!!.sendCommand(scenario)
        assertTrue(AutoClickerService.isStarted)
        assertNotNull(service.floatingMenu)
        assertNotNull(service.floatingWidget)
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)

        // The menu's play button hands the scenario's events to the service.
        service.play(events)
        assertTrue(AutoClickerService.isRunning)
        assertEquals(ClickerState.RUNNING, ControlBarStateHolder.state.value)

        assertTrue(idleUntil(10_000) { !AutoClickerService.isRunning })
        idleFor(150)
        val played = gestures()
        assertEquals(9, played.size)
        for (cycle in 0 until 3) {
            assertEquals(RectF(120f, 240f, 120f, 240f), bounds(played[cycle * 3]))
            assertEquals(15L, played[cycle * 3].getStroke(0).duration)
            assertEquals(RectF(360f, 480f, 360f, 480f), bounds(played[cycle * 3 + 1]))
            assertEquals(30L, played[cycle * 3 + 1].getStroke(0).duration)
            assertEquals(RectF(40f, 300f, 640f, 900f), bounds(played[cycle * 3 + 2]))
            assertEquals(70L, played[cycle * 3 + 2].getStroke(0).duration)
        }
        // The run is over and the menu stays.
        assertNotNull(service.floatingMenu)
        assertEquals(ClickerState.IDLE, ControlBarStateHolder.state.value)
    }

    @Test
    fun theHandleStopsPausesAndResumesTheRun() {
        val binder = AutoClickerService.binder!!
        binder.sendCommand(scenario)
        service.play(events)
        assertTrue(idleUntil(10_000) { gestures().size >= 4 })

        binder.handle.pause()
        idleFor(50)
        val held = gestures().size
        idleFor(400)
        assertEquals(held, gestures().size)
        assertTrue(AutoClickerService.isRunning)

        binder.handle.resume()
        assertTrue(idleUntil(10_000) { !AutoClickerService.isRunning })
        idleFor(150)
        assertEquals(9, gestures().size)

        service.play(events)
        assertTrue(idleUntil(10_000) { gestures().size >= 11 })
        binder.handle.stopClicking()
        assertFalse(AutoClickerService.isRunning)
        idleFor(50)
        val stopped = gestures().size
        idleFor(400)
        assertEquals(stopped, gestures().size)
    }

    @Test
    fun theStartActionShowsTheMenuForThePendingScenario() {
        NotificationHelper.useDefault = false
        NotificationHelper.pendingScenario = scenario
        controller.withIntent(Intent(service, AutoClickerService::class.java).setAction(NotificationHelper.startAction))
            .startCommand(0, 1)
        assertTrue(AutoClickerService.isStarted)
        assertNotNull(service.floatingMenu)
        assertNull(NotificationHelper.pendingScenario)

        service.update(false, 2)
        assertFalse(AutoClickerService.isStarted)
        assertNull(service.floatingMenu)
        assertNull(service.floatingWidget)
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.isEmpty())
    }

    /** A finger goes down at ([x], [y]) of the window under [root], travels by ([dx], [dy]) and lifts. */
    private fun touch(root: View, x: Float, y: Float, dx: Float = 0f, dy: Float = 0f) {
        // Each touch comes after the buttons' half-second guard against double clicks.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        root.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, x, y, 0))
        if (dx != 0f || dy != 0f) {
            root.dispatchTouchEvent(MotionEvent.obtain(0L, 20L, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        }
        root.dispatchTouchEvent(MotionEvent.obtain(0L, 50L, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A touch at the centre of [view], sent to the window under [root]. */
    private fun touch(root: View, view: View, dx: Float = 0f, dy: Float = 0f) {
        // Summed through the parents, as Prev is turned about its centre.
        var (x, y) = view.width / 2f to view.height / 2f
        var at: View = view
        while (at !== root) {
            x += at.left
            y += at.top
            at = at.parent as View
        }
        touch(root, x, y, dx, dy)
    }

    @Test
    fun thePageSwitcherBesideTheMenuTurnsPagesAndIsDragged() {
        // The screen's size, which the app's start reads, and no saved place for the switcher.
        // An earlier test's helper went with its Application's receivers: a fresh start has none.
        ScreenGeometry.displayHelper = null
        ScreenGeometry.updateDisplay(service.application, true)
        AppSettings.cardCorner = -1
        AppSettings.cardElevation = -1
        // The store writes in the background.
        idleUntil(2_000) { AppSettings.cardCorner == -1 && AppSettings.cardElevation == -1 }
        AutoClickerService.binder!!.sendCommand(scenario)
        val menu = service.floatingMenu!!
        idleUntil(3_000) { menu.model?.loadJob?.isCompleted != false }
        val menuWindow = menu.attachedView!!
        repeat(12) { touch(menuWindow, menuWindow.findViewById(R.id.btn_add_click)) }
        val switcher = (service.floatingWidget as TargetPaginator).overlay
        val (prev, next, caption) = Triple(switcher.binding.check, switcher.binding.diamond, switcher.binding.testCount)
        assertEquals("2/2", caption.text.toString())

        touch(switcher, prev)
        assertEquals("1/2", caption.text.toString())
        assertFalse(prev.isEnabled)
        assertTrue(next.isEnabled && next.alpha == 1f && prev.alpha < 1f)
        touch(switcher, next)
        assertEquals("2/2", caption.text.toString())
        assertFalse(next.isEnabled)
        assertTrue(prev.isEnabled && next.alpha < 1f)

        // The switcher's own window wraps it, and a drag moves it by the finger's travel.
        val params = switcher.getWindowParams()
        assertEquals(2032, params.type)
        assertEquals(switcher.getChildAt(0).width to switcher.getChildAt(0).height, switcher.width to switcher.height)
        val (x, y) = params.x to params.y
        touch(switcher, caption, 40f, -60f)
        assertEquals(x + 40 to y - 60, params.x to params.y)
        val centre = x + 40 + switcher.width / 2 to y - 60 + switcher.height / 2
        idleUntil(2_000) { centre == AppSettings.cardCorner to AppSettings.cardElevation }
        assertEquals(centre, AppSettings.cardCorner to AppSettings.cardElevation)
    }
}
