/*
 * Forwards every scenario list the repository emits to ScenarioListCollector, until the flow ends.
 */
package userconfig.helper

suspend fun invoke() {
    UserConfigHelper.scenarioRepository?.observeSessions()?.collect(ScenarioListCollector)
}
