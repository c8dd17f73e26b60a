package app.script.vm

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.locale.LocaleUtils
import app.scenario.Scenario
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rows of the scripts list: names, mode, and what a tap, a long press and the play button ask for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScriptAdapterTest {

    private val calls = ArrayList<String>()

    @Before
    fun setUp() {
        LocaleUtils.appContext = ApplicationProvider.getApplicationContext()
    }

    private val listener = object : ScriptItemListener {
        override fun onScriptClicked(scenario: Scenario) { calls.add("run ${scenario.name}") }
        override fun showRenameDialog(scenario: Scenario) { calls.add("app ${scenario.name}") }
        override fun toggleSelection(scenario: Scenario) { calls.add("toggle ${scenario.name}") }
        override fun onScriptLongClicked(scenario: Scenario) { calls.add("long ${scenario.name}") }
        override fun showScriptMenu(view: View, sc: Scenario) { calls.add("menu ${sc.name}") }
    }

    private fun scenario(id: Long, name: String, mode: Int) = Scenario(id = id, mode = mode, name = name,
        gapBetweenCycles = 0, isCycle = false, cycleDuration = 0, cycleType = 0, cycleReps = 1)

    private fun bind(adapter: ScriptAdapter, position: Int): RecyclerView.ViewHolder {
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun rowsShowTheScenarioAndPassTheirTaps() {
        val adapter = ScriptAdapter(listener)
        adapter.items.add(scenario(1, "farm", 2))
        adapter.items.add(scenario(2, "tap", 1))

        val row = bind(adapter, 0).itemView
        assertEquals("farm", row.findViewById<TextView>(R.id.tv_name).text.toString())
        row.findViewById<View>(R.id.iv_thumbnail).performClick()
        row.findViewById<View>(R.id.iv_overlay).performClick()
        assertEquals(listOf("run farm", "menu farm"), calls)
        assertEquals(0, adapter.selectedPosition)
    }

    @Test
    fun selectionModeChecksTheSelectedIds() {
        val adapter = ScriptAdapter(listener)
        adapter.items.add(scenario(1, "farm", 2))
        adapter.items.add(scenario(2, "tap", 1))
        adapter.updateSelection(true, setOf("0", "2"))
        assertTrue(adapter.selectionMode)
        assertEquals(setOf(0L, 2L), adapter.selectedIds.toSet())
        adapter.updateSelection(false, emptySet())
        assertTrue(adapter.selectedIds.isEmpty())
    }
}
