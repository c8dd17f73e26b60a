/*
 * Renames a scenario and refreshes the session time of another scenario that already uses the new
 * name. It then saves the renamed one and reports true on the main thread.
 */
package app.script.vm

import app.scenario.Scenario
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import userconfig.helper.UserConfigHelper

suspend fun ScriptVm.renameScript(
    script: Scenario?,
    newName: String,
    callback: (Boolean) -> Any?
) {
    script?.let {
        it.setName(newName)

        val conflictId = UserConfigHelper.findConflictingId(
            name = newName,
            excludeId = it.id,
        )
        if (conflictId != null && conflictId > 0) {
            repository.updateSessionTime(sessionId = conflictId)
        }
        repository.insertSession(it)
    }
    // The callback gets true even when script is null.
    withContext(Dispatchers.Main) {
        callback(true)
    }
}
