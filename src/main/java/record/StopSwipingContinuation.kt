package record

import app.plugin.util.StringDecoder
import app.record.SwipeRecorder

import common.AppPreferences
import common.DefaultClickSettings
import userconfig.helper.ScreenGeometry

import android.view.View

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel

import control.ClickEventFactory

import java.util.ArrayList

import kotlinx.coroutines.delay

import kotlin.math.max

import preview.ActionPreview

import app.scenario.GestureRecord
import app.scenario.ScenarioEvent

import settings.ClickSettingsParser

/**
 * Finishes a recorded gesture: it adds it to the control menu's model, shows a preview, waits, and
 * then resumes recording.
 */
class StopSwipingContinuation(
    private val helper: SwipeRecorder,
    private val startTime: Long,
    private val points: ArrayList<GestureRecord>,
) {

    suspend fun invokeSuspend() {
        // The recording overlay stays hidden from here until the end of this method, so it is
        // hidden while the preview plays.
        helper.trailView.visibility = View.GONE
        val event = SwipeRecorder.ScreenConfig(startTime, points)
        event.isClick()
        // The event duration is never below 10 ms. For example, a startTime of 4 gives 10 and a
        // startTime of 250 gives 250.
        event.duration = max(10L, startTime)
        val controlMenu = helper.owner
        val points = event.strokes
        if (controlMenu != null) {
            // This is the action count before the new action is added. The new action's id is read
            // at this index once the add finishes.
            val initial = controlMenu.getActionCount()
            if (event.isClick()) {
                // A click uses only the first point of the first stroke, so the stroke list must
                // not be empty when isClick() is true.
                val pointData = points[0].points[0]
                val model: ControlMenuModel? = controlMenu.model
                if (model != null) {
                    val px = pointData.first
                    val py = pointData.second
                    val duration = event.duration
                    val op = controlMenu.currentAction
                    ScreenGeometry.track(event)
                    // The recorded raw coordinates go through the geometry correction before they
                    // are stored in the click.
                    val corrected = ScreenGeometry.correctPoint(px, py, 0)
                    val scenario = model.scenario
                    val click = ClickEventFactory.fromScenario(scenario).copy(
                        x = corrected.first, y = corrected.second, duration = duration
                    )
                    model.addClickAction(click, true, op, true)
                }
            } else {

                val model: ControlMenuModel? = controlMenu.model
                if (model != null) {
                    val op = controlMenu.currentAction
                    ScreenGeometry.track(event)
                    val scenario = model.scenario
                    // Cached default click settings, read from the preferences on first use
                    var defaults = DefaultClickSettings.cached
                    if (defaults == null) {
                        val saved = try {
                            AppPreferences.readClickSettings()
                        } catch (e: Exception) {
                            null
                        }
                        defaults = saved?.let { ClickSettingsParser.parse(it) } ?: DefaultClickSettings.fallback
                        DefaultClickSettings.cached = defaults
                    }
                    ScreenGeometry.update()
                    val target = scenario.target
                    // The scenario target's interval and count win over the defaults. The defaults
                    // apply only when there is no target.
                    val swipe = ScenarioEvent.IrregularSwipe(
                        id = scenario.id,
                        interval = target?.clickInterval ?: defaults.clickInterval,
                        duration = null,
                        clickCount = target?.clickCount ?: defaults.clickCount,
                        listPoints = emptyList(),
                    )
                    // The points are assigned after construction, so the stored swipe carries all
                    // recorded strokes and not the empty placeholder list.
                    swipe.listPoints = points
                    swipe.duration = event.duration
                    model.addClickDataAction(swipe, true, op, true)
                }
            }
            // This records the id of the action just added, found at the index captured before the
            // add.
            val pendingAction = controlMenu.currentAction.actionIdAt(initial)
            controlMenu.pendingActions.add(pendingAction)
        }
        helper.events.add(event)
        SwipeRecorder.log(StringDecoder.decode("CXggY0Z0FiAjYxlpGm4=", "Oz0ND5TA"))
        // The preview event is built separately with zero interval and count. It mirrors the
        // recorded shape but not the scenario settings.
        val events = if (event.isClick()) {
            val data = points[0].points[0]
            ScenarioEvent.Click(
                interval = 0L, x = data.first, y = data.second,
                clickCount = 0, duration = event.duration,
            )
        } else ScenarioEvent.IrregularSwipe(
            interval = 0L, duration = event.duration, clickCount = 0, listPoints = points,
        )
        ActionPreview.show(events, false, helper.previewHost)
        // This suspends for startTime ms while the preview is shown, before recording can resume.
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
