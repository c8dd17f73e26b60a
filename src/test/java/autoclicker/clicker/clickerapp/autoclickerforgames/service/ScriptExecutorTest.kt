package autoclicker.clicker.clickerapp.autoclickerforgames.service

import android.accessibilityservice.GestureDescription
import android.graphics.RectF
import android.os.Looper
import app.scenario.GestureRecord
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import detector.DetectorEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.Collections

/** The rules of the run engine: cycle kinds, counts, pause, stop and the gestures' shapes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class ScriptExecutorTest {

    private val engine = DetectorEngine()
    private val gestures: MutableList<GestureDescription> = Collections.synchronizedList(ArrayList())
    private val dispatcher: (GestureDescription) -> Any? = { gestures.add(it) }

    @After
    fun tearDown() {
        engine.scriptExecutor.stop()
    }

    private fun scenario(cycleType: Int, reps: Int = 1, duration: Long = 0, isCycle: Boolean = true) =
        Scenario(id = 1, mode = 2, name = "s", gapBetweenCycles = 0, isCycle = isCycle,
            cycleDuration = duration, cycleType = cycleType, cycleReps = reps)

    private fun twoTapsAndASwipe(): List<ScenarioEvent> = listOf(
        ScenarioEvent.Click(scenarioId = 1, gapNext = 20, x = 100, y = 200, clickDuration = 15),
        ScenarioEvent.Click(scenarioId = 1, gapNext = 20, x = 300, y = 400, clickDuration = 25),
        ScenarioEvent.Swipe(scenarioId = 1, gapNext = 20, swipeDuration = 60, fromX = 50, fromY = 60,
            toX = 500, toY = 600, gapShowType = 0, sdShowType = 0),
    )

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

    private fun bounds(gesture: GestureDescription, stroke: Int = 0): RectF {
        val rect = RectF()
        gesture.getStroke(stroke).path.computeBounds(rect, true)
        return rect
    }

    @Test
    fun nTimesPlaysEveryEventEachCycleThenCallsBack() {
        val cycles = Collections.synchronizedList(ArrayList<Int>())
        val clicks = Collections.synchronizedList(ArrayList<Int>())
        engine.listeners.add(object : DetectorEngine.Listener {
            override fun onCycleEnded(index: Int) { cycles.add(index) }
            override fun onCycleStarted(index: Int) { clicks.add(index) }
        })
        var ended = 0
        engine.callback = { ended++ }

        engine.start(scenario(cycleType = 2, reps = 3), twoTapsAndASwipe(), dispatcher)

        assertTrue(idleUntil(10_000) { ended == 1 })
        idleFor(150)
        assertEquals(9, gestures.size)
        for (cycle in 0 until 3) {
            val tap1 = gestures[cycle * 3]
            val tap2 = gestures[cycle * 3 + 1]
            val swipe = gestures[cycle * 3 + 2]
            assertEquals(RectF(100f, 200f, 100f, 200f), bounds(tap1))
            assertEquals(15L, tap1.getStroke(0).duration)
            assertEquals(RectF(300f, 400f, 300f, 400f), bounds(tap2))
            assertEquals(25L, tap2.getStroke(0).duration)
            assertEquals(RectF(50f, 60f, 500f, 600f), bounds(swipe))
            assertEquals(60L, swipe.getStroke(0).duration)
        }
        assertEquals(listOf(1, 2, 3), cycles.toList())
        assertEquals(listOf(1, 2, 3, 1, 2, 3, 1, 2, 3), clicks.toList())
        assertFalse(engine.scriptExecutor.isRunning)
        assertEquals(0, engine.scriptExecutor.iteration)
    }

    @Test
    fun pauseHoldsTheRunAndResumeGoesOnFromTheSamePlace() {
        var ended = 0
        engine.callback = { ended++ }
        engine.start(scenario(cycleType = 2, reps = 3), twoTapsAndASwipe(), dispatcher)
        assertTrue(idleUntil(10_000) { gestures.size >= 4 })

        engine.scriptExecutor.pause()
        idleFor(50)
        val held = gestures.size
        idleFor(400)
        assertEquals(held, gestures.size)
        assertFalse(engine.scriptExecutor.isRunning)

        engine.scriptExecutor.resume()
        assertTrue(idleUntil(10_000) { ended == 1 })
        idleFor(150)
        assertEquals(9, gestures.size)
    }

    @Test
    fun stopEndsTheRunWithoutTheEndCallback() {
        var ended = 0
        engine.callback = { ended++ }
        engine.start(scenario(cycleType = 0), twoTapsAndASwipe(), dispatcher)
        assertTrue(idleUntil(10_000) { gestures.size >= 5 })

        engine.stopDetection(null)
        idleFor(50)
        val stopped = gestures.size
        idleFor(400)
        assertEquals(stopped, gestures.size)
        assertEquals(0, ended)
        assertFalse(engine.scriptExecutor.isRunning)
    }

    @Test
    fun aScenarioThatDoesNotLoopPlaysOnce() {
        var ended = 0
        engine.callback = { ended++ }
        engine.start(scenario(cycleType = 2, reps = 5, isCycle = false), twoTapsAndASwipe(), dispatcher)
        assertTrue(idleUntil(10_000) { ended == 1 })
        idleFor(150)
        assertEquals(3, gestures.size)
    }

    @Test
    fun aTimedRunEndsWhenItsTimeIsUp() {
        var ended = 0
        engine.callback = { ended++ }
        engine.start(scenario(cycleType = 1, duration = 400), twoTapsAndASwipe(), dispatcher)
        assertTrue(idleUntil(10_000) { ended == 1 })
        idleFor(50)
        val count = gestures.size
        // A cycle takes about 160 ms: a few gestures fit in 400 ms, and no more come after.
        assertTrue("$count", count in 1..9)
        idleFor(300)
        assertEquals(count, gestures.size)
    }

    @Test
    fun eachRepeatOfAnEventIsAGesture() {
        var ended = 0
        engine.callback = { ended++ }
        val events = listOf(
            ScenarioEvent.Click(scenarioId = 1, gapNext = 10, x = 1, y = 2, repeatCount = 4, clickDuration = 5),
        )
        engine.start(scenario(cycleType = 2, reps = 2), events, dispatcher)
        assertTrue(idleUntil(10_000) { ended == 1 })
        idleFor(100)
        assertEquals(8, gestures.size)
    }

    @Test
    fun anIrregularSwipeIsOneGestureOfItsRecordedStrokes() {
        var ended = 0
        engine.callback = { ended++ }
        val records = listOf(
            GestureRecord(0, 100, listOf(Pair(10, 10), Pair(20, 30), Pair(40, 90))),
            GestureRecord(50, 80, listOf(Pair(200, 200), Pair(250, 260))),
        )
        val events = listOf(
            ScenarioEvent.IrregularSwipe(scenarioId = 1, gapNext = 10, irrSwipeDuration = 130, irrPathData = records),
        )
        engine.start(scenario(cycleType = 2, reps = 1), events, dispatcher)
        assertTrue(idleUntil(10_000) { ended == 1 })
        val gesture = gestures.single()
        assertEquals(2, gesture.strokeCount)
        assertEquals(RectF(10f, 10f, 40f, 90f), bounds(gesture, 0))
        assertEquals(0L, gesture.getStroke(0).startTime)
        assertEquals(100L, gesture.getStroke(0).duration)
        assertEquals(RectF(200f, 200f, 250f, 260f), bounds(gesture, 1))
        assertEquals(50L, gesture.getStroke(1).startTime)
        assertEquals(80L, gesture.getStroke(1).duration)
    }
}
