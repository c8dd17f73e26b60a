package app.repository

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.action.model.ClickTargetType
import app.action.model.NewActionEntity
import app.action.model.NewScenarioWithActions
import app.scenario.ClickTiming
import app.scenario.GestureRecord
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import com.ixdemex.clickerapp.database.room.NewClickDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The plain Application: the database needs nothing of the app's start-up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClickRepositoryTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Room refuses blocking calls on the main thread, which is the test's thread here. */
    private fun <T> onIo(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun scenario(id: Long, name: String) = Scenario(
        id = id,
        mode = 0,
        name = name,
        gapBetweenCycles = 100L,
        isCycle = false,
        cycleDuration = 0L,
        cycleType = 0,
        cycleReps = 1,
        info = ClickTiming(1, 0, 500L, 300L, false, 2, 20L)
    )

    @Before
    fun setUp() = tearDown()

    @After
    fun tearDown() {
        closeAppDatabase()
    }

    @Test
    fun scenarioIsSavedListedReadRenamedReplacedAndSoftDeleted() {
        val repository = ClickRepository.getInstance(context)
        val id = 1_700_000_000_001L
        val script = scenario(id, "Morning")
        val path = listOf(GestureRecord(0L, 300L, listOf(Pair(1, 2), Pair(30, 40), Pair(55, 66))))
        onIo {
            repository.insertSession(script)
            repository.insertClicks(
                arrayListOf(
                    ScenarioEvent.Click(scenarioId = id, gapNext = 1500L, x = 10, y = 20, clickDuration = 50L, gapShowType = 1),
                    ScenarioEvent.Swipe(scenarioId = id, swipeDuration = 400L, fromX = 1, fromY = 2, toX = 3, toY = 4, gapShowType = 0, sdShowType = 0),
                    ScenarioEvent.IrregularSwipe(scenarioId = id, irrSwipeDuration = 600L, irrPathData = path, repeatCount = 3)
                )
            )
        }

        // Listed by the observed list, with the stored timing info.
        val listed = onIo { repository.observeSessions().first() }
        assertEquals(listOf(id), listed.map { it.id })
        assertEquals("Morning", listed[0].name)
        assertEquals(script.info, listed[0].info)

        // Read back with its actions in the order they were saved.
        val events = onIo { repository.observeActions(id).first() }
        assertEquals(3, events.size)
        val click = events[0] as ScenarioEvent.Click
        assertEquals(10, click.x)
        assertEquals(20, click.y)
        assertEquals(1500L, click.gapNext)
        assertEquals(50L, click.clickDuration)
        assertEquals(1, click.gapShowType)
        val swipe = events[1] as ScenarioEvent.Swipe
        assertEquals(listOf(1, 2, 3, 4), listOf(swipe.fromX, swipe.fromY, swipe.toX, swipe.toY))
        assertEquals(400L, swipe.swipeDuration)
        val irregular = events[2] as ScenarioEvent.IrregularSwipe
        assertEquals(path, irregular.irrPathData)
        assertEquals(600L, irregular.irrSwipeDuration)
        assertEquals(3, irregular.repeatCount)
        assertEquals(
            listOf(ClickTargetType.CLICK, ClickTargetType.SWIPE, ClickTargetType.IRR_SWIPE),
            onIo { repository.getActionsForSession(id) }.map { it.type }
        )

        // Renamed: saved again under the same id, still one entry.
        script.name = "Evening"
        onIo { repository.insertSession(script) }
        assertEquals(listOf("Evening"), onIo { repository.observeSessions().first() }.map { it.name })

        // Actions replaced.
        val stored = onIo { repository.getAllSessions() }.single()
        val replacement = NewActionEntity(scenarioId = id, priority = 0, type = ClickTargetType.CLICK, gapNext = 200L, x = 7, y = 8)
        onIo { repository.saveClickSession(NewScenarioWithActions(stored.scenario, listOf(replacement))) }
        val replaced = onIo { repository.observeActions(id).first() }
        assertEquals(1, replaced.size)
        assertEquals(7, (replaced[0] as ScenarioEvent.Click).x)

        // Soft-deleted: gone from the observed list, kept as state 1 without actions.
        onIo { repository.replaceSessions(arrayListOf(id)) }
        assertTrue(onIo { repository.observeSessions().first() }.isEmpty())
        val deleted = onIo { repository.getAllSessions() }.single()
        assertEquals(1, deleted.scenario.state)
        assertTrue(deleted.actions.isEmpty())
    }

    @Test
    fun sessionInStateOneKeepsNoActionsWhenSaved() {
        val database = Room.inMemoryDatabaseBuilder(context, NewClickDatabase::class.java).build()
        try {
            val repository: ClickRepository = ClickRepositoryImpl(database)
            val id = 42L
            onIo { repository.insertSession(scenario(id, "Synced")) }
            val entity = onIo { repository.getAllSessions() }.single().scenario.copy(state = 1)
            val action = NewActionEntity(scenarioId = id, priority = 0, type = ClickTargetType.CLICK, gapNext = 100L, x = 1, y = 1)
            onIo { repository.saveClickSession(NewScenarioWithActions(entity, listOf(action))) }
            assertTrue(onIo { repository.getActionsForSession(id) }.isEmpty())
            assertFalse(onIo { repository.observeSessions().first() }.any { it.id == id })
        } finally {
            database.close()
        }
    }

    @Test
    fun scenarioWithoutInfoAndClickWithoutPathAreStoredAsNull() {
        val database = Room.inMemoryDatabaseBuilder(context, NewClickDatabase::class.java).build()
        try {
            val repository: ClickRepository = ClickRepositoryImpl(database)
            val plain = scenario(7L, "Plain").apply { info = null }
            onIo {
                repository.insertSession(plain)
                repository.insertClicks(arrayListOf(ScenarioEvent.Click(scenarioId = 7L, x = 1, y = 2, clickDuration = null)))
            }
            assertNull(onIo { repository.observeSessions().first() }.single().info)
            assertNull(onIo { repository.getActionsForSession(7L) }.single().irrPathData)
            val byId = onIo { repository.getSessionsByIds(arrayListOf(7L, 8L)) }
            assertEquals(listOf(7L), byId.map { (it as NewScenarioWithActions).scenario.id })
        } finally {
            database.close()
        }
    }

    @Test
    fun incompleteSwipeIsRejectedAndNothingIsStored() {
        val database = Room.inMemoryDatabaseBuilder(context, NewClickDatabase::class.java).build()
        try {
            val repository: ClickRepository = ClickRepositoryImpl(database)
            onIo { repository.insertSession(scenario(9L, "Half")) }
            val incomplete = ScenarioEvent.Swipe(scenarioId = 9L, swipeDuration = 300L, fromX = 1, fromY = 2, toX = null, toY = 4, gapShowType = 0, sdShowType = 0)
            val error = runCatching { onIo { repository.insertClicks(arrayListOf(ScenarioEvent.Click(scenarioId = 9L, x = 1, y = 2, clickDuration = 10L), incomplete)) } }.exceptionOrNull()
            assertTrue(error is IllegalStateException)
            assertTrue(onIo { repository.getActionsForSession(9L) }.isEmpty())
        } finally {
            database.close()
        }
    }

    @Test
    fun savingOverAStoredIdKeepsItsActionsWithoutTheUpsertClauseOfSqlite324() {
        val statements = java.util.Collections.synchronizedList(ArrayList<String>())
        val database = Room.inMemoryDatabaseBuilder(context, NewClickDatabase::class.java)
            .setQueryCallback({ sql, _ -> statements.add(sql) }, Runnable::run).build()
        try {
            val repository: ClickRepository = ClickRepositoryImpl(database)
            val script = scenario(5L, "Farm")
            onIo {
                repository.insertSession(script)
                repository.insertClicks(arrayListOf(ScenarioEvent.Click(scenarioId = 5L, x = 1, y = 2, clickDuration = 10L)))
                repository.insertSession(script.apply { name = "Farm 2" })
            }
            val stored = onIo { repository.getAllSessions() }.single()
            assertEquals("Farm 2", stored.scenario.name)
            assertEquals(1, stored.actions.size)
            // Android 7 to 10 ship SQLite before 3.24, which does not parse INSERT ... ON CONFLICT.
            assertTrue(statements.none { it.contains("ON CONFLICT", ignoreCase = true) })
        } finally {
            database.close()
        }
    }
}
