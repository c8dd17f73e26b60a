package app.clicker.menu

import android.util.Log
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The control menu model's steps that its callers in this package reach by name: the saves run
 * the model's suspend steps, a load turns the stored actions into targets.
 */
object MenuModelSteps {

    /** A new tap in the middle of the screen, timed as the scenario (or the stored settings) says. */
    @JvmStatic
    fun newClick(scenario: Scenario): ScenarioEvent.Click = ScenarioSettings.buildPrimarySettings(scenario)

    /** A new horizontal swipe, timed as the scenario (or the stored settings) says. */
    @JvmStatic
    fun newSwipe(scenario: Scenario): ScenarioEvent.Swipe = ScenarioSettings.buildSecondarySettings(scenario)

    /** The stored id of [event]; 0 when it was never stored. */
    @JvmStatic
    fun idOf(event: ScenarioEvent?): Long = when (event) {
        is ScenarioEvent.Click -> event.id
        is ScenarioEvent.Swipe -> event.id
        is ScenarioEvent.IrregularSwipe -> event.id
        else -> 0L
    }

    /** Makes [event] a new row of scenario [scenarioId]. */
    @JvmStatic
    fun bindToScenario(event: ScenarioEvent, scenarioId: Long) {
        when (event) {
            is ScenarioEvent.Click -> { event.id = 0; event.scenarioId = scenarioId }
            is ScenarioEvent.Swipe -> { event.id = 0; event.scenarioId = scenarioId }
            is ScenarioEvent.IrregularSwipe -> { event.id = 0; event.scenarioId = scenarioId }
        }
    }

    /** Ids of new scenarios come from the clock, so a stored scenario's id is positive. */
    @JvmStatic
    fun newScenarioId(): Long = System.currentTimeMillis()

    @JvmStatic
    fun serialize(scenario: Scenario, events: List<ScenarioEvent>): String =
        scenario.toString() + events.joinToString(prefix = "[", postfix = "]")
}

/** Saves the model's scenario and actions as a new scenario. */
internal suspend fun advanceScenario(model: ControlMenuModel): Any? =
    suspendCoroutineUninterceptedOrReturn { ControlMenuModel.saveNewScenarioAndActions(model, it) }

/** Saves the model's scenario and actions over the stored scenario [id]. */
internal suspend fun setScenarioTime(model: ControlMenuModel, id: Long): Any? =
    suspendCoroutineUninterceptedOrReturn { ControlMenuModel.doCoverExitScenarioAndActions(model, id, it) }

/** Stores the actions of the model's (stored) scenario again. */
internal suspend fun refreshActionTimes(model: ControlMenuModel): Any? =
    suspendCoroutineUninterceptedOrReturn { ControlMenuModel.doUpdateExitScenarioActions(model, it) }

/** Deletes the stored actions removed in the menu. */
internal suspend fun deleteActions(model: ControlMenuModel): Any? =
    suspendCoroutineUninterceptedOrReturn { ControlMenuModel.doDeleteActionsFromDatabase(model, it) }

/** The stored actions arrived: they become targets (on the main thread). */
internal suspend fun onActionsLoaded(model: ControlMenuModel, actions: List<ScenarioEvent>): Any? =
    suspendCoroutineUninterceptedOrReturn { LoadTargetActions(model, actions, null).invoke(null, it) }

/** The scenario has no stored actions: a single-target (mode 1) scenario gets its one tap, then the steps after a load run. */
internal suspend fun applyActions(model: ControlMenuModel, actions: List<ScenarioEvent>?): Any? {
    if (model.scenario.mode == 1) model.addClickActionGetTime()
    return suspendCoroutineUninterceptedOrReturn { ControlMenuModel.doAfterLoadScripts(model, actions ?: emptyList(), it) }
}

internal fun logd(message: String) {
    Log.d("ControlMenuModel", message)
}
