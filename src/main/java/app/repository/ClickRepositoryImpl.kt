/*
 * Implements ClickRepository over two DAOs from NewClickDatabase: scenarioDao for scenario rows
 * and clickDao for action rows. Most methods forward straight to a DAO. Those taking Scenario
 * values first stamp the current time into updateTime and, when present, info.time, then convert
 * with toEntity. Untyped list parameters are cast unchecked, so callers must pass the element
 * types the casts assume.
 */
package app.repository

import app.action.model.NewActionEntity
import app.action.model.NewScenarioEntity
import app.action.model.NewScenarioWithActions
import app.data.action.ClickDao
import app.data.action.ScenarioDao
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import com.ixdemex.clickerapp.database.room.NewClickDatabase

@Suppress("UNCHECKED_CAST")
class ClickRepositoryImpl(
    database: NewClickDatabase
) : ClickRepository {
    private val scenarioDao: ScenarioDao = database.getTaskDao()
    private val clickDao: ClickDao = database.getClickDao()
    /**
     * Built once per repository, so every observeSessions call returns this same flow object.
     */
    private val sessionsFlow = ClickRecordFlow(scenarioDao.observeTables())

    override fun getAllSessions(): List<NewScenarioWithActions> {
        return scenarioDao.getAllScenarios()
    }

    override fun getSessionsByIds(arrayList: ArrayList<*>): List<*> {
        return scenarioDao.getScenariosByIds(arrayList as ArrayList<Long>)
    }

    override fun getActionsForSession(id: Long): List<NewActionEntity> {
        return clickDao.getActionsForSession(id)
    }

    override fun deleteClickById(clickId: Long) {
        clickDao.deleteClickById(clickId)
    }

    override suspend fun insertClicks(
        actions: ArrayList<ScenarioEvent>
    ): Any? {
        // Each event is converted with toEntity in list order before one batch insert.
        return clickDao.insertClicks(ArrayList(actions.map { it.toEntity() }))
    }

    override fun observeActions(sessionId: Long): ActionListFlow {
        return ActionListFlow(clickDao.observeActions(sessionId))
    }

    override fun updateSessionList(sessions: ArrayList<*>) {
        scenarioDao.insertAllAndGetIds(sessions as ArrayList<NewScenarioEntity>)
    }

    /**
     * Stamps the scenario's time and passes its id to clickDao.deleteClickById, the same call
     * saveClickSession uses to clear a scenario's actions.
     */
    override fun markActionUpdated(scenario: Scenario) {
        val id = scenario.id
        val timeNow = System.currentTimeMillis()
        scenarioDao.updateScenarioTime(timeNow, id)
        clickDao.deleteClickById(scenario.id)
    }

    override suspend fun insertSession(scenario: Scenario) {
        val timeNow = System.currentTimeMillis()
        scenario.updateTime = timeNow
        // When info is null only updateTime changes. The caller's Scenario object is mutated
        // either way.
        scenario.info?.time = timeNow
        scenarioDao.updateScenario(scenario.toEntity())
    }

    override fun updateActions(scenarios: ArrayList<Scenario>): List<*> {
        val timeNow = System.currentTimeMillis()
        // All scenarios in one call share a single timestamp, set on the caller's objects while
        // mapping.
        return scenarioDao.insertAllAndGetIds(ArrayList(scenarios.map {
            it.updateTime = timeNow
            it.info?.time = timeNow
            it.toEntity()
        }))
    }

    override fun observeSessions(): ClickRecordFlow {
        return sessionsFlow
    }

    /**
     * The scenario row is written first. Both branches then call deleteClickById with the scenario
     * id before any insert, so the actions are replaced rather than appended.
     */
    override fun saveClickSession(sessionWithClicks: NewScenarioWithActions) {
        val entity = sessionWithClicks.scenario
        scenarioDao.insertScenario(entity)
        val id = entity.id
        // A session in state 1 keeps no actions; any other state gets its actions rewritten
        if (entity.state != 1) {
            clickDao.deleteClickById(id)
            clickDao.insertActions(sessionWithClicks.actions)
        } else {
            clickDao.deleteClickById(id)
        }
    }

    override fun updateSessionTime(sessionId: Long) {
        scenarioDao.updateScenarioTime(System.currentTimeMillis(), sessionId)
    }

    override fun deleteClicks(arrayList: ArrayList<*>) {
        return clickDao.deleteClicks(arrayList)
    }

    override fun replaceSessions(scenarios: ArrayList<*>) {
        // The scenario rows get the current time through updateStateByIds before the same id list
        // goes to clickDao.replaceSessions.
        scenarioDao.updateStateByIds(System.currentTimeMillis(), scenarios as ArrayList<Long>)
        return clickDao.replaceSessions(scenarios)
    }

    override suspend fun saveClickList(actions: ArrayList<NewActionEntity>): Any? {
        return clickDao.insertClicks(actions)
    }

    override suspend fun insertScenario(scenario: Scenario): Long {
        // Returns the row id reported by insertAndGetId.
        return scenarioDao.insertAndGetId(scenario.toEntity())
    }

    /**
     * Stamps the time the same way as insertSession, then passes the entity to
     * scenarioDao.deleteScenario and returns its result.
     */
    override suspend fun upsertAction(scenario: Scenario): Any? {
        val timeNow = System.currentTimeMillis()
        scenario.updateTime = timeNow
        scenario.info?.time = timeNow
        return scenarioDao.deleteScenario(scenario.toEntity())
    }
}
