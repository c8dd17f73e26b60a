/*
 * Sets the scenario's target package, which may be null, and saves the scenario through the
 * repository.
 */
package app.script.vm

import app.scenario.Scenario

suspend fun ScriptVm.updateTargetApp(
    script: Scenario,
    targetApp: String?
) {
    script.targetPackageName = targetApp
    repository.insertSession(script)
}
