package app.script.vm

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.repository.ClickRepository
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.repository.closeAppDatabase

/** Renaming a scenario in the scripts tab saves it over its own row and keeps its targets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScriptVmRenameTest {

    @After
    fun tearDown() {
        closeAppDatabase()
    }

    @Test
    fun renameKeepsTheScenariosActions() {
        val vm = ScriptVm().apply { repository = ClickRepository.getInstance(ApplicationProvider.getApplicationContext()) }
        val id = 1_700_000_000_123L
        val script = Scenario(id = id, mode = 2, name = "Harvest", gapBetweenCycles = 0, isCycle = false,
            cycleDuration = 0, cycleType = 0, cycleReps = 1)
        runBlocking(Dispatchers.IO) {
            vm.repository.insertSession(script)
            vm.repository.insertClicks(arrayListOf(
                ScenarioEvent.Click(scenarioId = id, x = 1, y = 2, clickDuration = 50L),
                ScenarioEvent.Swipe(scenarioId = id, swipeDuration = 300L, fromX = 1, fromY = 2, toX = 3, toY = 4,
                    gapShowType = 0, sdShowType = 0)))
        }

        var done = false
        CoroutineScope(Dispatchers.IO).launch { vm.renameScript(script, "Harvest 2") { done = true } }
        while (!done) shadowOf(Looper.getMainLooper()).idle()

        val stored = runBlocking(Dispatchers.IO) { vm.repository.getAllSessions() }.single()
        assertEquals("Harvest 2", stored.scenario.name)
        assertEquals(2, stored.actions.size)
    }
}
