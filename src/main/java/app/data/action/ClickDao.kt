package app.data.action

import app.action.model.NewActionEntity
import kotlinx.coroutines.flow.Flow

/** Action rows of the scenario database (action_table). */
interface ClickDao {
  /** The actions of one scenario, in the order they were saved. */
  fun getActionsForSession(scenarioId: Long): List<NewActionEntity>

  /** Deletes every action of one scenario. */
  fun deleteClickById(scenarioId: Long)

  suspend fun insertClicks(actions: ArrayList<NewActionEntity>): List<Long>

  fun observeActions(scenarioId: Long): Flow<List<NewActionEntity>>

  fun insertActions(actions: List<NewActionEntity>)

  /** Deletes the actions with the given ids. */
  fun deleteClicks(ids: ArrayList<*>)

  /** Deletes every action of the scenarios with the given ids. */
  fun replaceSessions(scenarioIds: ArrayList<*>)
}
