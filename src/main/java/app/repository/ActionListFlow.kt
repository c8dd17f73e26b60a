/*
 * Turns a flow of stored action rows into a flow of scenario events, converting each emitted list
 * as a whole. collect wraps the downstream collector in ActionListCollector and subscribes it to
 * upstream, so nothing is read until someone collects. Each upstream list then yields one
 * downstream list of the same length and order. The event subtype comes from the row's type, and
 * null columns are filled with fixed defaults.
 */
package app.repository

import app.action.model.ClickTargetType
import app.action.model.NewActionEntity
import app.scenario.ScenarioEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActionListFlow(
    private val upstream: Flow<List<NewActionEntity>>
) : Flow<List<ScenarioEvent>> {

    class ActionListCollector(
        private val collector: FlowCollector<List<ScenarioEvent>>
    ) : FlowCollector<List<NewActionEntity>> {

        /**
         * Maps the rows in input order, and an empty list emits an empty list. The when is used as
         * an expression with no else branch, so it must cover every ClickTargetType value, and a
         * new type will not compile until it gets a branch here.
         */
        override suspend fun emit(value: List<NewActionEntity>) {
            collector.emit(value.map { entity ->
                val sid = entity.scenarioId
                // The gap before the next event is shared by all three branches, and each one
                // defaults it to 300 when null.
                val time = entity.gapNext
                when (entity.type) {
                    ClickTargetType.CLICK -> {
                        // A click with null y, duration or display unit gets 0, 200 and 0. x and
                        // repeatCount are copied unchanged, and the row's priority becomes
                        // gapShowType.
                        ScenarioEvent.Click(
                            id = entity.id,
                            scenarioId = sid,
                            gapNext = time ?: 300L,
                            x = entity.x,
                            y = entity.y ?: 0,
                            gapShowType = entity.priority,
                            repeatCount = entity.repeatCount,
                            clickDuration = entity.clickDuration ?: 200,
                            cdShowType = entity.cdShowType ?: 0
                        )
                    }

                    ClickTargetType.SWIPE -> {
                        // Missing coordinates default to a horizontal stroke from (100,200) to
                        // (300,200). For example, a row with only fromX = 50 set becomes (50,200)
                        // to (300,200). A null duration becomes 300 ms and a null display unit
                        // becomes 0.
                        ScenarioEvent.Swipe(
                            id = entity.id,
                            scenarioId = sid,
                            gapNext = time ?: 300L,
                            swipeDuration = entity.swipeDuration ?: 300L,
                            fromX = entity.fromX ?: 100,
                            fromY = entity.fromY ?: 200,
                            toX = entity.toX ?: 300,
                            toY = entity.toY ?: 200,
                            gapShowType = entity.priority,
                            sdShowType = entity.sdShowType ?: 0,
                            repeatCount = entity.repeatCount
                        )
                    }

                    ClickTargetType.IRR_SWIPE -> {
                        // Irregular swipes use the path-specific duration and display-unit columns,
                        // defaulting to 300 ms and 0; the path is passed as stored.
                        ScenarioEvent.IrregularSwipe(
                            id = entity.id,
                            scenarioId = sid,
                            gapNext = time ?: 300L,
                            irrSwipeDuration = entity.irrSwipeDuration ?: 300L,
                            gapShowType = entity.priority,
                            isdShowType = entity.isdShowType ?: 0,
                            irrPathData = entity.irrPathData,
                            repeatCount = entity.repeatCount
                        )
                    }
                }
            })
        }
    }

    /**
     * Each collection subscribes to upstream afresh with a new wrapper, since the flow itself
     * holds no state.
     */
    override suspend fun collect(collector: FlowCollector<List<ScenarioEvent>>) {
        upstream.collect(ActionListCollector(collector))
    }
}
