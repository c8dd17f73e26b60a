package userconfig.helper

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.action.model.ClickTargetType
import app.action.model.NewActionEntity
import app.codec.encodeItem
import app.repository.ClickRepository
import app.repository.ClickRepositoryImpl
import app.scenario.ClickTiming
import app.scenario.Scenario
import com.ixdemex.clickerapp.database.room.NewClickDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.repository.closeAppDatabase

/** Export, import and duplicate through UserConfigHelper, with files the test makes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserConfigHelperConfigTest {

    @get:Rule
    val temp = TemporaryFolder()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var repository: ClickRepository

    private fun <T> onIo(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun scenario(id: Long, name: String) = Scenario(
        id = id, mode = 0, name = name, gapBetweenCycles = 100L, isCycle = false,
        cycleDuration = 0L, cycleType = 0, cycleReps = 1,
        info = ClickTiming(1, 0, 500L, 300L, false, 2, 20L)
    )

    private fun click(scenarioId: Long, x: Int) =
        NewActionEntity(scenarioId = scenarioId, priority = 0, type = ClickTargetType.CLICK, gapNext = 100L, x = x, y = x + 1)

    /** Stores the scenario and its clicks the way an import does. */
    private fun store(scenario: Scenario, vararg clicks: NewActionEntity): Scenario {
        onIo {
            repository.updateActions(arrayListOf(scenario))
            repository.saveClickList(arrayListOf(*clicks))
        }
        return scenario
    }

    /** Runs the helper's job and waits for the answer it posts to the main thread. */
    private fun answer(start: ((Boolean) -> Unit) -> Unit): Boolean? {
        var result: Boolean? = null
        val done = CountDownLatch(1)
        start { result = it; done.countDown() }
        val until = System.currentTimeMillis() + 10_000
        while (done.count > 0 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            done.await(20, TimeUnit.MILLISECONDS)
        }
        return result
    }

    private fun file(name: String, text: String? = null): Uri {
        val f = File(temp.root, name)
        if (text != null) f.writeText(text)
        return Uri.fromFile(f)
    }

    @Before
    fun setUp() {
        // A fresh database and repository for every test: ClickRepository.getInstance keeps the first
        // repository for the whole JVM, so after an earlier test (here or in another class) closed its
        // database it would answer from that closed one, or from another test's rows.
        closeAppDatabase()
        repository = ClickRepositoryImpl(NewClickDatabase.getInstance(context))
        UserConfigHelper.scenarioRepository = repository
        UserConfigHelper.scenarios = null
    }

    @After
    fun tearDown() {
        UserConfigHelper.scenarioRepository = null
        UserConfigHelper.scenarios = null
        closeAppDatabase()
    }

    @Test
    fun oneScenarioIsExportedWithItsClicks() {
        val morning = store(scenario(1_700_000_000_001L, "Morning"), click(1_700_000_000_001L, 10))
        val uri = file("morning.txt")

        assertEquals(true, answer { UserConfigHelper.exportConfig(context, morning, uri, it) })

        val expected = morning.encodeItem(onIo { repository.getActionsForSession(morning.id) })
        assertEquals(expected, File(uri.path!!).readText())
    }

    @Test
    fun aSelectionOfTwoIsExportedAsOneArray() {
        val a = store(scenario(1_700_000_000_011L, "A"), click(1_700_000_000_011L, 1))
        val b = store(scenario(1_700_000_000_012L, "B"), click(1_700_000_000_012L, 2))
        val uri = file("two.txt")

        assertEquals(true, answer { UserConfigHelper.exportConfigs(context, arrayListOf(a, b), uri, it) })

        assertEquals(2, JSONArray(File(uri.path!!).readText()).length())
    }

    @Test
    fun aSelectionWithNothingStoredWritesNothingAndReportsFalse() {
        val uri = file("none.txt")
        assertEquals(false, answer { UserConfigHelper.exportConfigs(context, arrayListOf(scenario(5L, "Gone")), uri, it) })
        assertFalse(File(uri.path!!).exists())
    }

    @Test
    fun aFileThatIsNoConfigIsRefused() {
        val uri = file("notes.txt", "shopping list: milk, eggs")

        assertEquals(false, answer { UserConfigHelper.importConfig(context, uri, it) })

        assertTrue(onIo { repository.getAllSessions() }.isEmpty())
    }

    @Test
    fun aClashingNameGetsTheNextFreeNumber() {
        assertEquals("Morning (1)", UserConfigHelper.generateUniqueName("Morning", arrayListOf("Morning")))
        assertEquals("Morning (3)", UserConfigHelper.generateUniqueName("Morning", arrayListOf("Morning (1)", "Morning (2)")))
    }

    @Test
    fun duplicatingReportsDoneOnTheMainThread() {
        val morning = store(scenario(1_700_000_000_021L, "Morning"), click(1_700_000_000_021L, 10))
        UserConfigHelper.scenarios = listOf(morning)

        val reported = answer { callback ->
            UserConfigHelper.scope.launch(block = DuplicateConfigContinuation(morning, { value: Any? -> callback(value as Boolean) }, null)
                as suspend CoroutineScope.() -> Unit)
        }

        assertEquals(true, reported)
        assertEquals("Morning", onIo { repository.getAllSessions() }.first { it.scenario.id == morning.id }.scenario.name)
    }
}
