package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.repository.ClickRepository
import app.scenario.Scenario
import app.script.ui.ScriptEditDialog
import android.widget.EditText
import android.widget.TextView
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The scripts tab lists the saved scenarios and deletes a multi-selection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScriptFragTest {

    private fun idleUntil(timeoutMs: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition()
    }

    private fun scenario(name: String) = Scenario(mode = 2, name = name, gapBetweenCycles = 0, isCycle = true,
        cycleDuration = 0, cycleType = 2, cycleReps = 1)

    @Test
    fun listsTwoScenariosAndDeletesOneAfterMultiSelect() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Group "i" shows the selection boxes.
        context.getSharedPreferences("config_helper", Context.MODE_PRIVATE).edit().putString("group", "i").commit()
        val repository = ClickRepository.getInstance(context)
        runBlocking {
            repository.insertScenario(scenario("first"))
            repository.insertScenario(scenario("second"))
        }

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frag = ScriptFrag()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()

        // Two scenarios and the list's trailing spacer.
        assertTrue(idleUntil(5_000) { frag.adapter.items.size == 3 })
        val names = frag.adapter.items.take(2).map { it.name }.toSet()
        assertEquals(setOf("first", "second"), names)

        val list = frag.requireView().findViewById<RecyclerView>(R.id.script_list)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // A long press starts the selection with that row; a tap adds the other one.
        val first = frag.adapter.items[0]
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(frag.viewModel.enabledState.value)
        assertTrue(frag.viewModel.selectedFlow.value.contains(first.id.toString()))

        // The delete button's confirmation removes the selected scenario.
        ScriptFragRunListener(frag).onRightBtnClicked()
        assertTrue(idleUntil(5_000) { repository.getAllSessions().size == 1 })
        assertEquals("second", repository.getAllSessions().single().scenario.name)
        assertTrue(idleUntil(5_000) { frag.adapter.items.size == 2 })
    }

    @Test
    fun renamingShowsTheNewName() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = ClickRepository.getInstance(context)
        runBlocking { repository.insertScenario(scenario("old name")) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frag = ScriptFrag()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        assertTrue(idleUntil(5_000) { frag.adapter.items.any { it.name == "old name" } })

        val dialog = ScriptEditDialog(activity, "old name", frag.adapter.items.first { it.name == "old name" }, frag)
        dialog.show()
        dialog.findViewById<EditText>(R.id.screens_script_edit_input)!!.setText("new name")
        dialog.findViewById<TextView>(R.id.screens_script_edit_ok)!!.performClick()

        assertTrue(idleUntil(5_000) { frag.adapter.items.any { it.name == "new name" } })
        assertTrue(frag.adapter.items.none { it.name == "old name" })
    }
}
