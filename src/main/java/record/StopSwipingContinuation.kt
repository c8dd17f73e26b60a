package record

import app.action.ui.ClickerMode
import app.action.ui.ClickerState
import app.plugin.util.StringDecoder
import app.record.SwipeRecorder
import userconfig.helper.ScreenGeometry

import android.view.View

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel

import java.util.ArrayList

import kotlinx.coroutines.delay

import kotlin.math.max

import app.scenario.GestureRecord
import app.scenario.ScenarioEvent

/**
 * Finishes a recorded gesture: it adds it to the control menu's model, waits, and then resumes
 * recording.
 */
class StopSwipingContinuation(
    private val helper: SwipeRecorder,
    private val startTime: Long,
    private val points: ArrayList<GestureRecord>,
) {

    suspend fun invokeSuspend() {
        // The recording overlay stays hidden from here until the end of this method.
        helper.trailView.visibility = View.GONE
        val event = SwipeRecorder.ScreenConfig(startTime, points)
        // The event duration is never below 10 ms. For example, a startTime of 4 gives 10 and a
        // startTime of 250 gives 250.
        event.duration = max(10L, startTime)
        val controlMenu = helper.owner
        val points = event.strokes
        if (controlMenu != null) {
            // This is the action count before the new action is added.
            val initial = controlMenu.getActionCount()
            // The recorded raw screen coordinates are mapped to display coordinates.
            ScreenGeometry.convertPositionsToDisplay(points)
            val model: ControlMenuModel? = controlMenu.model
            val op = controlMenu.currentAction
            if (model != null) {
                val scenario = model.scenario
                if (event.isClick()) {
                    // A click uses only the first point of the first stroke.
                    val pointData = points[0].paths[0]
                    val click = ScenarioEvent.Click(
                        scenarioId = scenario.id, x = pointData.first, y = pointData.second,
                        clickDuration = event.duration,
                    )
                    model.addClickAction(click, true, op, true)
                } else {
                    val swipe = ScenarioEvent.IrregularSwipe(
                        scenarioId = scenario.id,
                        irrSwipeDuration = event.duration,
                        irrPathData = ArrayList(points),
                    )
                    model.addClickDataAction(swipe, true, op, true)
                }
            }
            // Remembers the action just added, at the index captured before the add.
            controlMenu.pendingActions.add(ClickerState(initial, ClickerMode.ADD))
        }
        helper.events.add(event)
        SwipeRecorder.log(StringDecoder.decode("CXggY0Z0FiAjYxlpGm4=", "Oz0ND5TA"))
        // This suspends for startTime ms before recording can resume.
        delay(startTime)

        SwipeRecorder.log(StringDecoder.decode("C3hSYz10X28GIBFjA2kObmVjK20XbC10VmQ=", "2fKD3W1N"))
        helper.lastTime = System.currentTimeMillis()
        // Recording resumes only if it was not stopped during the delay.
        if (helper.state != SwipeRecorder.State.STOPPED) {
            helper.resumeRecording()
        }
        helper.trailView.visibility = View.VISIBLE
    }
}
