package app.clicker.menu

import android.app.Application
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import app.action.ui.ClickerMode
import app.action.ui.DelayDialog
import app.action.ui.MultiModeSettingDialog
import app.engage.ControlMenuView
import app.handlers.DismissCallback
import app.locale.LocaleUtils
import app.overlay.target.ClickPointTarget
import app.overlay.target.IrrSwipeTarget
import app.overlay.target.SwipeOverlay
import app.record.SwipeRecorder
import app.repository.ClickRepository
import app.scenario.ClickTiming
import app.scenario.GestureRecord
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import com.ixdemex.clickerapp.database.room.NewClickDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import userconfig.helper.AppSettings
import userconfig.helper.ControlMenuTracker

/**
 * The floating control menu of a multi-mode scenario: it opens, takes a tap and a swipe target,
 * edits timing and the cycle in its dialogs, records a swipe, and saves the scenario through the
 * repository. The menu is an accessibility overlay; the plain Application's context stands in for
 * the service's (both add windows through the same WindowManager).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControlMenuJobsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private var stopped = false
    private lateinit var recorder: SwipeRecorder
    private lateinit var pager: ControlMenuView
    private lateinit var menu: ControlMenu

    private fun scenario() = Scenario(
        id = 0L, mode = 2, name = "", gapBetweenCycles = 0L, isCycle = false,
        cycleDuration = 60000L, cycleType = 0, cycleReps = 1,
        info = ClickTiming(0, 0, 100L, 350L, false, 0, 10L)
    )

    @Before
    fun openMenu() {
        // The stores read the application context that the app's own Application sets at start.
        LocaleUtils.appContext = context
        NewClickDatabase.instance?.close()
        NewClickDatabase.instance = null
        ClickRepository.Companion::class.java.getDeclaredField("repository").apply { isAccessible = true }.set(null, null)
        // The mode-switch guide is shown only once: it has been seen.
        AppSettings.isShowHints = true
        recorder = SwipeRecorder(context)
        pager = ControlMenuView()
        menu = ControlMenu(context, scenario(), object : Item {
            override fun onStop() {
                stopped = true
            }
        }, recorder, pager)
        menu.show()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun close() {
        menu.destroy()
        NewClickDatabase.instance?.close()
        NewClickDatabase.instance = null
        // the repository keeps its first database for the JVM: let the next test open its own
        ClickRepository.Companion::class.java.getDeclaredField("repository").apply { isAccessible = true }.set(null, null)
    }

    private fun model() = menu.model!!

    @Test
    fun menuOpensAndAddsATapAndASwipeTarget() {
        assertTrue(menu.attachedView!!.isAttachedToWindow)
        assertTrue(ControlMenuTracker.menuState === menu)

        menu.onItemClicked(R.id.btn_add_click)
        menu.onItemClicked(R.id.btn_add_default)
        // The targets' windows attach on the next traversal of the main looper.
        ShadowLooper.idleMainLooper()

        val actions = model().actions
        assertEquals(2, actions.size)
        assertTrue(actions[0] is ClickPointTarget)
        assertTrue(actions[1] is SwipeOverlay)
        assertTrue(actions[0].primaryView!!.isAttachedToWindow)
        assertTrue(actions[1].secondaryView!!.isAttachedToWindow)
        assertEquals(1, pager.pageCount)
    }

    @Test
    fun removingTheLastActionLeavesAnUndoStep() {
        menu.onItemClicked(R.id.btn_add_click)
        menu.onItemClicked(R.id.btn_add_default)

        menu.onItemClicked(R.id.btn_remove)

        assertEquals(1, model().actions.size)
        val step = model().stateFlow.value.flow.last()
        assertEquals(ClickerMode.REMOVE, step.opType)
        assertTrue(step.actionData is ScenarioEvent.Swipe)
    }

    @Test
    fun timingIsEditedInTheMultiModeDialog() {
        menu.onItemClicked(R.id.btn_add_click)
        val dialog = MultiModeSettingDialog(context, menu.scenario, model(), menu, 0, null)
        menu.showDialog(dialog, false)
        ShadowLooper.idleMainLooper()

        dialog.releaseEdit.setText("250")
        dialog.cycleEdit.setText("3")
        dialog.commitModeChange()

        val click = (model().actions[0] as ClickPointTarget).clickAction!!
        assertEquals(250L, click.gapNext)
        assertEquals(3, click.repeatCount)
        assertEquals(ClickerMode.UPDATE, model().stateFlow.value.flow.last().opType)
    }

    @Test
    fun theCycleIsSetInTheCycleDialog() {
        val dialog = DelayDialog(context, menu.scenario.copy(), DismissCallback(menu, 2))
        menu.showDialog(dialog, false)
        ShadowLooper.idleMainLooper()
        val window = dialog.dialog!!
        // Clicks within 500 ms of clock start are taken as double taps (kit.ClickHelper); the test
        // clock starts near zero, a device's uptime does not.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)

        window.findViewById<SwitchCompat>(R.id.btn_enable).isChecked = true
        window.findViewById<android.view.View>(R.id.range_view_3).performClick()
        window.findViewById<TextView>(R.id.save_icon).performClick()

        assertTrue(menu.scenario.isCycle)
        assertEquals(2, menu.scenario.cycleType)
        assertEquals(2, model().scenario.cycleType)
    }

    @Test
    fun aRecordedSwipeBecomesATarget() {
        menu.startRecordMode(SwipeRecorder.Mode.SWIPE)
        // The trail window attaches on the next traversal of the main looper.
        ShadowLooper.idleMainLooper()
        assertTrue(recorder.recording)
        assertTrue(recorder.trailView.isAttachedToWindow)

        recorder.onStopSwiping(200L, arrayListOf(GestureRecord(0L, 200L, listOf(100 to 400, 300 to 600))))
        ShadowLooper.idleMainLooper()

        val target = model().actions.last()
        assertTrue(target is IrrSwipeTarget)
        assertEquals(200L, target.waitAction!!.irrSwipeDuration)
        assertEquals(1, menu.pendingActions.size)
    }

    @Test
    fun theScenarioIsSavedAsANewOneWithItsActions() {
        menu.onItemClicked(R.id.btn_add_click)
        menu.onItemClicked(R.id.btn_add_default)
        // The targets' windows attach on the next traversal of the main looper.
        ShadowLooper.idleMainLooper()
        var saved = false

        // The saver reports back on the main thread, which runs once the test idles it.
        val uiScope = CoroutineScope(Dispatchers.Main)
        runBlocking(Dispatchers.IO) {
            ScenarioSaver(model(), "Farm", { saved = it }).save(uiScope)
        }
        ShadowLooper.idleMainLooper()

        val stored = runBlocking(Dispatchers.IO) { ClickRepository.getInstance(context).getAllSessions() }
        val farm = stored.single { it.scenario.name == "Farm" }
        assertEquals(2, farm.actions.size)
        assertTrue(saved)
        assertNotNull(ControlMenuTracker.lastModelKey)
    }
}
