/*
 * Turns each emitted list of scenario-with-actions rows into a list of Scenario values. Only the
 * scenario part is kept, and the attached actions are dropped. collect wraps the downstream
 * collector and subscribes it to upstream, so one upstream list yields one downstream list in the
 * same order.
 */
package app.repository

import app.action.model.NewScenarioWithActions
import app.scenario.Scenario
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClickRecordFlow(
    private val upstream: Flow<List<NewScenarioWithActions>>
) : Flow<List<Scenario>> {

    class ClickRecordCollector(
        private val collector: FlowCollector<List<Scenario>>
    ) : FlowCollector<List<NewScenarioWithActions>> {

        override suspend fun emit(value: List<NewScenarioWithActions>) {
            // Every field is copied one-to-one with no defaults, so a new scenario column reaches
            // Scenario only if it is added here.
            collector.emit(value.map { item ->
                Scenario(
                    id = item.scenario.id,
                    mode = item.scenario.mode,
                    name = item.scenario.name,
                    gapBetweenCycles = item.scenario.gapBetweenCycles,
                    isCycle = item.scenario.isCycle,
                    cycleDuration = item.scenario.cycleDuration,
                    cycleType = item.scenario.cycleType,
                    cycleReps = item.scenario.cycleReps,
                    updateTime = item.scenario.updateTime,
                    info = item.scenario.info,
                    targetPackageName = item.scenario.targetPackageName
                )
            })
        }
    }

    /**
     * A fresh wrapper is made per collection, and the flow keeps no state of its own.
     */
    override suspend fun collect(collector: FlowCollector<List<Scenario>>) {
        upstream.collect(ClickRecordCollector(collector))
    }
}
