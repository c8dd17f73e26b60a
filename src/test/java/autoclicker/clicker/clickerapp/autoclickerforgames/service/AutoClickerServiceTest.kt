package autoclicker.clicker.clickerapp.autoclickerforgames.service

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.graphics.RectF
import android.os.Looper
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
}
