package app.clicker.menu

import app.util.MiscUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext

/**
 * Loads the actions stored for the model's current scenario and hands them to the model.
 *
 * @property model Menu state that owns the scenario, the repository and the action list.
 */
class TargetConfigLoader(private val model: ControlMenuModel) {
    /**
     * Reads the stored actions of the model's scenario once, on the IO dispatcher. Lists matched by
     * [MiscUtils.isNotNullOrEmpty] are handled on the main dispatcher; any other list clears
     * the model's loading flag and is applied to the model.
     */
    suspend fun load() {
        // Without a script runner nothing is observed and the call returns at once.
        model.scriptRunner?.also { repo ->
            repo.observeActions(model.scenario.id).flowOn(Dispatchers.IO).take(1).collect { actions ->
                if (MiscUtils.isNotNullOrEmpty(actions)) {
                    // Non-empty lists are handed over on the main dispatcher; the loading flag is
                    // not cleared on this branch.
                    withContext(Dispatchers.Main) {
                        onActionsLoaded(model, actions)
                    }
                } else {
                    // Empty or null lists clear the loading flag and are applied on the collecting
                    // dispatcher.
                    model.isLoading = false
                    applyActions(model, actions)
                }
            }
        }
    }
}
