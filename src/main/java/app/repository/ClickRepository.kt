/*
 * Declares the storage operations for scenarios (sessions) and their actions, and hands out one
 * shared implementation. Reads return either plain lists or the adapter flows ActionListFlow and
 * ClickRecordFlow. Several writes take untyped ArrayLists whose element type is fixed by the casts
 * in ClickRepositoryImpl.
 */
package app.repository

import android.content.Context
import app.action.model.NewActionEntity
import app.action.model.NewScenarioWithActions
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import com.ixdemex.clickerapp.database.room.NewClickDatabase

interface ClickRepository {
    
    fun getAllSessions(): List<NewScenarioWithActions>

    /**
     * ClickRepositoryImpl treats the elements as Long scenario ids.
     */
    fun getSessionsByIds(arrayList: ArrayList<*>): List<*>

    fun getActionsForSession(id: Long): List<NewActionEntity>

    fun deleteClickById(clickId: Long)

    suspend fun insertClicks(
        actions: ArrayList<ScenarioEvent>
    ): Any?

    fun observeActions(sessionId: Long): ActionListFlow

    /**
     * ClickRepositoryImpl casts the elements to NewScenarioEntity.
     */
    fun updateSessionList(sessions: ArrayList<*>)

    fun markActionUpdated(scenario: Scenario)

    suspend fun insertSession(scenario: Scenario)

    fun updateActions(scenarios: ArrayList<Scenario>): List<*>

    fun observeSessions(): ClickRecordFlow

    fun saveClickSession(sessionWithClicks: NewScenarioWithActions)

    fun updateSessionTime(sessionId: Long)

    fun deleteClicks(arrayList: ArrayList<*>)

    /**
     * ClickRepositoryImpl treats the elements as Long scenario ids.
     */
    fun replaceSessions(scenarios: ArrayList<*>)

    suspend fun saveClickList(actions: ArrayList<NewActionEntity>): Any?

    suspend fun upsertAction(scenario: Scenario): Any?

    /** Stores a new scenario and gives its row id (a duplicated scenario). */
    suspend fun insertScenario(scenario: Scenario): Long

    companion object {
        @Volatile
        private var repository: ClickRepositoryImpl? = null
        fun getInstance(context: Context): ClickRepository {
            return repository ?: synchronized(this) {
                val database = NewClickDatabase.getInstance(context)
                val created = ClickRepositoryImpl(database)
                repository = created
                created
            }
        }
    }
}
