package app.script.vm

import app.scenario.Scenario

internal suspend fun ScriptVm.deleteCoroutine(item: Scenario) {
    repository.replaceSessions(arrayListOf(item.id))
}
