package detector

import android.accessibilityservice.GestureDescription
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import app.scenario.GestureRecord
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Plays the events of a scenario as gestures, cycle after cycle, for the [DetectorEngine] that
 * owns it. The cycle kinds are run by the coroutine bodies of this package: endless
 * ([DoCycleCoroutine]), a number of times ([DoCycleLoopCoroutine]) and for a time
 * ([DoCycleWaitCoroutine]).
 */
class ScriptExecutor(@JvmField val service: DetectorEngine) {

    /** Cycles finished since the run started. */
    @JvmField
    var iteration = 0

    /** Position inside the current cycle, kept while the run is paused. */
    private var actionIndex = 0
    private var repeatIndex = 0

    private var snapshot: Scenario? = null
    private var events: List<ScenarioEvent> = emptyList()
    private var dispatcher: ((GestureDescription) -> Any?)? = null
    private var job: Job? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val mainHandler = Handler(Looper.getMainLooper())

    val isRunning: Boolean
        get() = job?.isActive == true

    fun start(scenario: Scenario, events: List<ScenarioEvent>, dispatcher: (GestureDescription) -> Any?) {
        // A scenario that does not loop plays its events once.
        snapshot = if (scenario.isCycle) scenario.copy() else scenario.copy(cycleType = 2, cycleReps = 1)
        this.events = events.toList()
        this.dispatcher = dispatcher
        doCycle(true)
    }

    /** Holds the run; the position is kept, so [resume] goes on from the next action. */
    fun pause() {
        job?.cancel()
    }

    fun resume() {
        if (snapshot != null && !isRunning) {
            doCycle(false)
        }
    }

    fun stop() {
        job?.cancel()
        snapshot = null
        iteration = 0
        actionIndex = 0
        repeatIndex = 0
    }

    /** Runs the cycles of the snapshot from the start ([fresh]) or from the kept position. */
    private fun doCycle(fresh: Boolean) {
        val snapshot = snapshot ?: return
        val previous = job
        previous?.cancel()
        val body: suspend CoroutineScope.() -> Unit = when (snapshot.cycleType) {
            0 -> DoCycleCoroutine(this, null)
            1 -> DoCycleWaitCoroutine(snapshot, this, null)
            else -> DoCycleLoopCoroutine(snapshot, this, null)
        } as suspend CoroutineScope.() -> Unit
        job = scope.launch {
            // The run before ends before this one touches the position.
            previous?.join()
            if (fresh) {
                iteration = 0
                actionIndex = 0
                repeatIndex = 0
            }
            body()
        }
    }

    /** The wait after a gesture: its own duration plus the event's gap. */
    private fun gestureOf(event: ScenarioEvent): Pair<GestureDescription, Long> {
        val builder = GestureDescription.Builder()
        val duration: Long
        when (event) {
            is ScenarioEvent.Click -> {
                duration = (event.clickDuration ?: snapshot?.info?.cd ?: DEFAULT_TAP_DURATION).coerceAtLeast(1L)
                val path = Path()
                path.moveTo((event.x ?: 0).toFloat(), (event.y ?: 0).toFloat())
                builder.addStroke(GestureDescription.StrokeDescription(path, 0L, duration))
            }
            is ScenarioEvent.Swipe -> {
                duration = (event.swipeDuration ?: DEFAULT_SWIPE_DURATION).coerceAtLeast(1L)
                val path = Path()
                path.moveTo((event.fromX ?: 0).toFloat(), (event.fromY ?: 0).toFloat())
                path.lineTo((event.toX ?: 0).toFloat(), (event.toY ?: 0).toFloat())
                builder.addStroke(GestureDescription.StrokeDescription(path, 0L, duration))
            }
            is ScenarioEvent.IrregularSwipe -> {
                val records: List<GestureRecord> = event.irrPathData ?: emptyList()
                var end = 0L
                for (record in records) {
                    val points = record.paths
                    if (points.isEmpty()) continue
                    val path = Path()
                    path.moveTo(points[0].first.toFloat(), points[0].second.toFloat())
                    for (i in 1 until points.size) {
                        path.lineTo(points[i].first.toFloat(), points[i].second.toFloat())
                    }
                    val strokeDuration = record.duration.coerceAtLeast(1L)
                    builder.addStroke(GestureDescription.StrokeDescription(path, record.startDelay, strokeDuration))
                    end = maxOf(end, record.startDelay + strokeDuration)
                }
                duration = event.irrSwipeDuration ?: end
            }
        }
        return builder.build() to duration
    }

    private fun notifyClick(clicks: Int) {
        for (listener in service.listeners.toList()) {
            (listener as DetectorEngine.Listener).onCycleStarted(clicks)
        }
    }

    private fun notifyCycle(cycles: Int) {
        for (listener in service.listeners.toList()) {
            (listener as DetectorEngine.Listener).onCycleEnded(cycles)
        }
    }

    companion object {
        const val DEFAULT_TAP_DURATION = 10L
        const val DEFAULT_SWIPE_DURATION = 350L

        /**
         * Plays one cycle from the kept position: for each event (each of its repeats) its target
         * is highlighted, its gesture dispatched, then it waits the gesture's duration plus the
         * event's gap. Listeners get the click count and, at the end, the cycle count.
         */
        @JvmStatic
        suspend fun doCycleOnce(executor: ScriptExecutor) {
            val events = executor.events
            while (executor.actionIndex < events.size) {
                val event = events[executor.actionIndex]
                while (executor.repeatIndex < event.repeatCount.coerceAtLeast(1)) {
                    withContext(Dispatchers.Main, EnableRunningCoroutine(event, null) as suspend CoroutineScope.() -> Any?)
                    val (gesture, duration) = executor.gestureOf(event)
                    val dispatcher = executor.dispatcher
                    if (dispatcher != null) {
                        executor.mainHandler.post { dispatcher(gesture) }
                    }
                    executor.repeatIndex++
                    executor.notifyClick(executor.actionIndex + 1)
                    delay(duration + event.gapNext)
                    withContext(Dispatchers.Main, DisableRunningCoroutine(event, null) as suspend CoroutineScope.() -> Any?)
                }
                executor.repeatIndex = 0
                executor.actionIndex++
            }
            executor.actionIndex = 0
            executor.iteration++
            executor.notifyCycle(executor.iteration)
        }
    }
}
