package app.data.action

import app.action.model.NewScenarioEntity
import app.action.model.NewScenarioWithActions
import kotlinx.coroutines.flow.Flow

/** Scenario rows of the scenario database (scenario_table), each read with its actions. */
interface ScenarioDao {
  /** All scenarios, deleted ones (state 1) included. */
  fun getAllScenarios(): List<NewScenarioWithActions>

  fun getScenariosByIds(ids: ArrayList<Long>): List<NewScenarioWithActions>

  /** The scenarios not deleted, newest update first; emits again whenever either table changes. */
  fun observeTables(): Flow<List<NewScenarioWithActions>>

  fun insertScenario(scenario: NewScenarioEntity)

  fun insertAllAndGetIds(scenarios: ArrayList<NewScenarioEntity>): List<Long>

  /** Updates the stored row with the scenario's id. */
  suspend fun deleteScenario(scenario: NewScenarioEntity)

  /** Inserts the scenario, replacing a stored row with the same id. */
  suspend fun updateScenario(scenario: NewScenarioEntity)

  /** Marks the scenarios deleted (state 1) at [updateTime]. */
  fun updateStateByIds(updateTime: Long, ids: ArrayList<Long>)

  fun insertAndGetId(scenario: NewScenarioEntity): Long

  fun updateScenarioTime(time: Long, id: Long)
}
