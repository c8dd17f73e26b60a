package data

import userconfig.helper.ControlMenuTracker

/** Name of the scenario chosen to run next, when a scenario (not a mode) was picked. */
object ScenarioStore {
    /** The scenario the scripts tab handed to the main screen to run ([ScriptFrag.onScriptClicked]). */
    val selected: String? get() = ControlMenuTracker.hostActivity?.pendingRequest?.name
}
