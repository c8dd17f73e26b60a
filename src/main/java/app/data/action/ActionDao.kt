package app.data.action

import app.action.model.ScenarioWithActions
import kotlinx.coroutines.flow.Flow

/** Scenarios with their actions in the version-4 schema. */
interface ActionDao {
  fun getAllActionSummaries(): List<ScenarioWithActions>

  fun observeTables(): Flow<List<ScenarioWithActions>>
}
