/*
 * Handles each scenario list the repository emits. It stores the list as UserConfigHelper's cache
 * and flips loadingState, so StateFlow observers see a new value on every emission. It also sets
 * AppSettings.cacheTimeoutMillis, but only while that value is still negative.
 */
package userconfig.helper

import app.plugin.util.StringDecoder
import app.scenario.Scenario
import app.util.isNotNullOrEmpty
import kotlinx.coroutines.flow.FlowCollector

internal object ScenarioListCollector : FlowCollector<List<Scenario>?> {
    override suspend fun emit(value: List<Scenario>?) {
        StringDecoder.decode("Z3MUchVvJGYLZx5lCXArcmhzNmUNYQppWnNpYztsVWVRdA==", "Wn2qVJih")
        UserConfigHelper.scenarios = value
        UserConfigHelper.loadingState.value = !UserConfigHelper.loadingState.value
        ScreenGeometry.instance.run {
            val hasScenarios = value.isNotNullOrEmpty
            if (AppSettings.cacheTimeoutMillis < 0L) {
                AppSettings.cacheTimeoutMillis = if (hasScenarios) System.currentTimeMillis() else 0L
            }
        }
    }
}
