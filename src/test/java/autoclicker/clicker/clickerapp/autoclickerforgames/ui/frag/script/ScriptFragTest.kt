package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.locale.LocaleUtils
import app.repository.ClickRepository
import app.scenario.Scenario
import com.ixdemex.clickerapp.database.room.NewClickDatabase
import app.script.ui.ScriptEditDialog
import android.widget.EditText
import android.widget.TextView
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import app.settings.ClickerState
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.ControlMenuTracker
import data.ScenarioStore
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import com.ixdemex.pudding.Pudding

/** The scripts tab lists the saved scenarios, deletes a multi-selection, renames from a row's menu and runs a row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScriptFragTest {

    /**
     * AcApp sets the locale context at start; this test runs a plain Application. The database
     * singleton outlives a test in this JVM, so the rows an earlier test stored are cleared.
     */
    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        LocaleUtils.appContext = context
        onIo { NewClickDatabase.getInstance(context).clearAllTables() }
    }

    @After
    fun tearDown() {
        setGroup("")
        ControlMenuTracker.hostActivity = null
        PermissionHelper.origin = 0
        Pudding.instances.clear()
        ScriptFrag.currentScript = null
        ControlBarStateHolder.state.value = ClickerState.IDLE
    }

    private fun setGroup(group: String) =
        app.engage.ConfigHelper::class.java.getDeclaredField("group").apply { isAccessible = true }.set(null, group)

    private fun idleUntil(timeoutMs: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition()
    }

    /** Room refuses blocking calls on the main thread, which is the test's thread here. */
    private fun <T> onIo(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    // The scenario table's id is no autoincrement key (the app stamps each new scenario with the clock), so each
    // stored scenario gets its own id.
    private fun scenario(name: String, id: Long) = Scenario(id = id, mode = 2, name = name, gapBetweenCycles = 0, isCycle = true,
        cycleDuration = 0, cycleType = 2, cycleReps = 1)

    @Test
    fun listsTwoScenariosAndDeletesOneAfterMultiSelect() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Group "i" shows the selection boxes. ConfigHelper keeps the group it read first for the process, and an
        // earlier test's screen still collecting the shared database may read it again from its own preferences.
        setGroup("i")
        val repository = ClickRepository.getInstance(context)
        onIo {
            repository.insertScenario(scenario("first", 1_700_000_000_001L))
            repository.insertScenario(scenario("second", 1_700_000_000_002L))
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
        // A long press starts the selection with that row.
        val first = frag.adapter.items[0]
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(frag.viewModel.enabledState.value)
        assertTrue(frag.viewModel.selectedFlow.value.contains(first.id.toString()))

        // The delete button's confirmation removes the selected scenario (clicks closer than 500 ms apart are ignored).
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        frag.viewBinding.secondBatchCard.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.confirmDialogRightButton).performClick()
        // A delete is soft (state 1) and getAllSessions lists deleted rows too: count the live ones.
        fun live() = onIo { repository.getAllSessions() }.filter { it.scenario.state != 1 }
        assertTrue(idleUntil(5_000) { live().size == 1 })
        assertEquals("second", live().single().scenario.name)
        assertTrue(idleUntil(5_000) { frag.adapter.items.size == 2 })
    }

    private fun row(frag: ScriptFrag, name: String): View {
        val list = frag.requireView().findViewById<RecyclerView>(R.id.script_list)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(frag.adapter.items.indexOfFirst { it.name == name })!!.itemView
    }

    /** Opens the row's menu with its button and gives its rows by label, in order. */
    private fun rowMenu(frag: ScriptFrag, name: String): Map<String, View> {
        row(frag, name).findViewById<View>(R.id.iv_overlay).performClick()
        val application = ApplicationProvider.getApplicationContext<Application>()
        val menu = shadowOf(application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler)
        menu.measure(1080, 1920)
        menu.layout(0, 0, 1080, 1920)
        return (0 until menu.adapter!!.itemCount).map { menu.findViewHolderForAdapterPosition(it)!!.itemView }
            .associateBy { it.findViewById<TextView>(R.id.title).text.toString() }
    }

    @Test
    fun rowMenuExportWritesThePickedDocumentAndSaysSo() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        onIo { ClickRepository.getInstance(context).insertScenario(scenario("to export", 1_700_000_000_004L)) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frag = ScriptFrag()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        assertTrue(idleUntil(5_000) { frag.adapter.items.any { it.name == "to export" } })

        rowMenu(frag, "to export").getValue("Export scenario").performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val file = File(context.cacheDir, "export.txt")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        assertTrue(idleUntil(5_000) { Pudding.instances[activity.toString()] != null })
        assertEquals("Exported", Pudding.instances.getValue(activity.toString()).puddingView!!.message.text.toString())
        assertTrue(file.length() > 0)
    }

    @Test
    fun rowMenuRenamesAndTheRenamedScenarioRunsFromTheList() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val repository = ClickRepository.getInstance(context)
        onIo { repository.insertScenario(scenario("old name", 1_700_000_000_003L)) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frag = ScriptFrag()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, frag).commitNow()
        assertTrue(idleUntil(5_000) { frag.adapter.items.any { it.name == "old name" } })
        // The default install group has no multi-selection, so no "Select items" card.
        assertEquals(View.GONE, frag.viewBinding.selectCard.visibility)

        // The row's menu; until the clicker tab's Start sets the screen size it opens upward.
        val labels = rowMenu(frag, "old name")
        assertEquals(listOf("Rename", "Duplicate", "Delete", "Export scenario"), labels.keys.toList())
        labels.getValue("Rename").performClick()

        val dialog = ShadowDialog.getLatestDialog() as ScriptEditDialog
        dialog.findViewById<EditText>(R.id.screens_script_edit_input)!!.setText("new name")
        dialog.findViewById<TextView>(R.id.screens_script_edit_ok)!!.performClick()
        assertTrue(idleUntil(5_000) { frag.adapter.items.any { it.name == "new name" } })
        assertTrue(frag.adapter.items.none { it.name == "old name" })

        // The row's play button hands the scenario to the main screen (not created here: its checks end the
        // process), which asks for the accessibility service and, once it is on, runs the scenario that
        // ScenarioStore names (MainActivity.startScript). A control menu shown and closed before leaves no
        // menu to hand it to.
        ControlBarStateHolder.onServiceInactive()
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        ControlMenuTracker.hostActivity = main
        row(frag, "new name").findViewById<View>(R.id.iv_thumbnail).performClick()

        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).nextStartedActivity.action)
        assertEquals("new name", ScenarioStore.selected)
    }
}
