package app.clicker.menu

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import userconfig.helper.ControlMenuTracker
import userconfig.helper.UserConfigHelper

/**
 * Saves the currently edited scenario under a given name.
 *
 * @property model Menu state that owns the scenario and the pending deletions.
 * @property scenarioName Name the scenario is saved under.
 * @property callback Invoked with `true` once the save has finished.
 */
class ScenarioSaver(
    private val model: ControlMenuModel,
    private val scenarioName: String,
    private val callback: (Boolean) -> Unit
) {

    /**
     * Saves the model's scenario: a stored scenario with the same name is updated in place,
     * otherwise an existing scenario with the new name is taken over or a new one is added.
     * Afterwards the serialized scenario is recorded and [callback] is invoked on the main
     * dispatcher.
     */
    suspend fun save(scope: CoroutineScope) {
        val menuModel = model
        val scenario = menuModel.scenario
        val loadedUUID = scenario.id
        val pendingDeletions = menuModel.deletedIds
        val logTag = menuModel.logTag

        // A positive id means the scenario was loaded from storage; zero or a negative id means it
        // has never been saved.
        if (loadedUUID > 0L) {
            // A new name is treated as a save under another name, so deletions queued against the
            // loaded scenario are dropped.
            if (scenario.name != scenarioName) {
                pendingDeletions.clear()
                val conflictingId = UserConfigHelper.findConflictingId(
                    scenarioName, menuModel.scenario.id)
                // A scenario already stored under the new name is taken over by its id; a null or
                // non-positive id means there is none, so a new scenario is added.
                if (conflictingId != null && conflictingId > 0L) {
                    logd("$logTag \u53e6\u5b58 \u8986\u76d6\u5df2\u6709\u7684 $conflictingId")
                    menuModel.scenario.name = scenarioName
                    setScenarioTime(menuModel, conflictingId)
                } else {
                    logd("$logTag \u53e6\u5b58 \u65b0\u589e")
                    menuModel.scenario.name = scenarioName
                    advanceScenario(menuModel)
                }
            } else {
                logd("$logTag \u66f4\u65b0\u73b0\u6709\u811a\u672cname, \u4ee5\u53caactions")
                // Same name: the scenario row is written, action times are refreshed and then
                // queued deletions are applied to it.
                menuModel.scriptRunner?.also { repo ->
                    repo.insertSession(menuModel.scenario)
                }
                refreshActionTimes(menuModel)
                deleteActions(menuModel)
            }
        } else {
            // Unsaved scenarios have no stored actions, so queued deletions are discarded before
            // the name is set and checked for conflicts.
            pendingDeletions.clear()
            menuModel.scenario.setName(scenarioName)
            val conflictingId = UserConfigHelper.findConflictingId(
                scenarioName, menuModel.scenario.id)
            if (conflictingId != null && conflictingId > 0L) {
                logd("$logTag \u4fdd\u5b58 \u8986\u76d6\u5df2\u6709\u7684 $conflictingId")
                setScenarioTime(menuModel, conflictingId)
            } else {
                logd("$logTag \u4fdd\u5b58 \u65b0\u589e")
                menuModel.scenario.name = scenarioName
                advanceScenario(menuModel)
            }
        }
        // The serialized scenario is recorded after the storage branch above has run, and the
        // callback always receives true.
        scope.launch(Dispatchers.Main) {
            ControlMenuTracker.lastModelKey = menuModel.serializeScenario()
            callback.invoke(true)
        }
    }
}
