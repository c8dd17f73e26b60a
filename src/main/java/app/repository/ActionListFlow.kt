package app.repository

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
         * Maps each stored row to the event subtype chosen by its action type; the whole list is
         * converted and emitted as one value, so an empty upstream list emits an empty list.
         */
        override suspend fun emit(value: List<NewActionEntity>) {
            collector.emit(value.map { entity ->
                val sid = entity.scenarioId
                val index = entity.index
                val time = entity.time
                val durationMs = entity.durationMs
                val type = entity.type
                val name = entity.name
                val x = entity.x
                val y = entity.y
                when (entity.actionType) {
                    ActionType.CLICK -> {
                        ScenarioEvent.ClickEvent(
                            scenarioId = sid,
                            index = index,
                            time = time ?: 300L,
                            durationMs = (durationMs ?: 200),
                            clickOffType = (entity.clickOffType ?: 200),
                            name = type,
                            desc = name,
                            x = x,
                            y = y ?: 0
                        )
                    }

                    ActionType.SWIPE -> {
                        ScenarioEvent.SwipeEvent(
                            scenarioId = sid,
                            index = index,
                            time = time ?: 300L,
                            durationMs = entity.swipeDurationMs ?: 300L,
                            startX = entity.startX ?: 100,
                            startY = entity.startY ?: 200,
                            endX = entity.endX ?: 300,
                            endY = entity.endY ?: 200,
                            type = type,
                            intervalMs = entity.intervalMs ?: 0,
                            name = name
                        )
                    }

                    ActionType.IRREGULAR -> {
                        // Irregular swipes use the path-specific duration and click-off columns,
                        // defaulting to 300 ms and 0; the path is passed as stored.
                        ScenarioEvent.IrregularSwipeEvent(
                            scenarioId = sid,
                            index = index,
                            time = time ?: 300L,
                            durationMs = (entity.pathDurationMs ?: 300L),
                            name = type,
                            clickOffType = entity.pathClickOffType ?: 0,
                            path = entity.path,
                            desc = name
                        )
                    }
                }
            })
        }
    }

    /**
     * Cold wrapper: each collection starts a fresh upstream collection and converts every emission
     * before passing it on.
     */
    override suspend fun collect(collector: FlowCollector<List<ScenarioEvent>>) {
        upstream.collect(ActionListCollector(collector))
    }
}
