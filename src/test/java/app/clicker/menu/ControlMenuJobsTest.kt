package app.clicker.menu

import android.app.Application
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.EditText
import android.widget.ImageView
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
import app.settings.ClickerState
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.TimeUnit
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.ControlMenuTracker
import userconfig.helper.ScreenGeometry
import app.repository.closeAppDatabase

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
    private var service: ServiceController<AutoClickerService>? = null
    private val screen = ScreenGeometry.displayHelper to ScreenGeometry.screenSize

    private fun scenario() = Scenario(
        id = 0L, mode = 2, name = "", gapBetweenCycles = 0L, isCycle = false,
        cycleDuration = 60000L, cycleType = 0, cycleReps = 1,
        info = ClickTiming(0, 0, 100L, 350L, false, 0, 10L)
    )

    @Before
    fun openMenu() {
        // The stores read the application context that the app's own Application sets at start.
        LocaleUtils.appContext = context
        closeAppDatabase()
        // The screen's size, which the app's start reads. An earlier test's Application may have left
        // another, whose receiver that Application took along: a fresh start has no helper.
        ScreenGeometry.displayHelper = null
        ScreenGeometry.updateDisplay(context as Application, true)
        // The mode-switch guide is shown only once: it has been seen. The store writes in the
        // background; until the write lands the menu would show the guide and ignore its buttons.
        AppSettings.isShowHints = true
        repeat(200) { if (!AppSettings.isShowHints) Thread.sleep(10) }
        // The bar is ready, as the service's connection leaves it (an earlier test may have closed it).
        ControlBarStateHolder.state.value = ClickerState.IDLE
        recorder = SwipeRecorder(context)
        pager = ControlMenuView()
        menu = ControlMenu(context, scenario(), object : Item {
            override fun onStop() {
                stopped = true
            }
        }, recorder, pager)
        menu.show()
        ShadowLooper.idleMainLooper()
        awaitLoad(menu)
    }

    /** The menu reads its scenario's stored actions in the background: wait until they are shown. */
    private fun awaitLoad(on: ControlMenu) {
        repeat(300) {
            if (on.model?.loadJob?.isCompleted == false) Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun ControlMenu.button(id: Int): View = attachedView!!.findViewById(id)

    /** A finger goes down on [view] and lifts (buttons with touch listeners take no performClick). */
    private fun press(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0L, 50L, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
    }

    /** The service connected, and the menu of [command] opened as the main screen opens it. */
    private fun serviceMenu(command: Scenario): ControlMenu {
        val controller = Robolectric.buildService(AutoClickerService::class.java).create()
        service = controller
        // What the system does once the user has turned the service on.
        android.accessibilityservice.AccessibilityService::class.java.getDeclaredMethod("onServiceConnected")
            .apply { isAccessible = true }.invoke(controller.get())
        AutoClickerService.binder!!.sendCommand(command)
        ShadowLooper.idleMainLooper()
        return controller.get().floatingMenu!!.also { awaitLoad(it) }
    }

    /** The running status bar's window. */
    private fun statusBar() = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java))
        .views.filterIsInstance<app.clicker.menu.RunningStatusBar.OverlayView>().single()

    @After
    fun close() {
        menu.destroy()
        service?.get()?.update(false, 0)
        // what the system does when the service is turned off: its statics go back to null
        service?.unbind()?.destroy()
        ScreenGeometry.displayHelper = screen.first
        ScreenGeometry.screenSize = screen.second
        closeAppDatabase()
        ControlBarStateHolder.state.value = ClickerState.IDLE
        ControlMenuTracker.lastModelKey = null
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
        window.findViewById<TextView>(R.id.edit_cycle).setText("5")
        window.findViewById<TextView>(R.id.save_icon).performClick()

        assertTrue(menu.scenario.isCycle)
        assertEquals(2, menu.scenario.cycleType)
        assertEquals(2, model().scenario.cycleType)
        assertEquals(5, menu.scenario.cycleReps)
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

    private fun save(name: String, on: ControlMenu = menu) {
        // The saver reports back on the main thread, which runs once the test idles it.
        runBlocking(Dispatchers.IO) { ScenarioSaver(on.model!!, name, {}).save(CoroutineScope(Dispatchers.Main)) }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aDraggedTapTargetStoresItsNewPoint() {
        menu.onItemClicked(R.id.btn_add_click)
        ShadowLooper.idleMainLooper()
        val target = model().actions[0] as ClickPointTarget
        val icon = target.primaryView!!
        val before = target.clickAction!!.x!! to target.clickAction!!.y!!

        fun touch(action: Int, x: Float, y: Float) =
            icon.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(MotionEvent.ACTION_MOVE, 150f, 180f)
        touch(MotionEvent.ACTION_UP, 150f, 180f)

        val after = target.clickAction!!.x to target.clickAction!!.y
        assertEquals(before.first + 50 to before.second + 80, after)
    }

    @Test
    fun aRecordedTapBecomesATapTarget() {
        menu.startRecordMode(SwipeRecorder.Mode.TAP)
        ShadowLooper.idleMainLooper()
        val trail = recorder.trailView

        // A finger goes down on the recording overlay and lifts at the same place.
        trail.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 150f, 300f, 0))
        trail.dispatchTouchEvent(MotionEvent.obtain(0L, 80L, MotionEvent.ACTION_UP, 150f, 300f, 0))
        ShadowLooper.idleMainLooper()

        val target = model().actions.single()
        assertTrue(target is ClickPointTarget)
        assertEquals(150 to 300, target.clickAction!!.x to target.clickAction!!.y)
    }

    @Test
    fun savingAgainOverwritesTheStoredScenario() {
        menu.onItemClicked(R.id.btn_add_click)
        menu.onItemClicked(R.id.btn_add_default)
        ShadowLooper.idleMainLooper()
        save("Farm")
        val id = menu.scenario.id

        menu.onItemClicked(R.id.btn_remove)
        save("Farm")

        val farm = runBlocking(Dispatchers.IO) { ClickRepository.getInstance(context).getAllSessions() }.single()
        assertEquals(id, farm.scenario.id)
        assertEquals(1, farm.actions.size)
        assertEquals(app.action.model.ClickTargetType.CLICK, farm.actions[0].type)
    }

    @Test
    fun closingTheMenuRemovesItsWindowsAndTheServiceGoesIdle() {
        val shown = serviceMenu(scenario())
        val controller = service!!
        shown.onItemClicked(R.id.btn_add_click)
        ShadowLooper.idleMainLooper()
        val window = shown.attachedView!!
        val icon = shown.model!!.actions[0].primaryView!!
        assertTrue(icon.isAttachedToWindow)
        val layer = shown.getFullScreenController()
        assertTrue(layer.isAttachedToWindow)
        assertEquals(ClickerState.IDLE, ControlBarStateHolder.state.value)
        // Saved, so the close button does not ask whether to keep the changes.
        save("Farm", shown)

        // The close button, idle: touched as a finger does.
        press(shown.button(R.id.btn_play))

        assertFalse(window.isAttachedToWindow)
        assertFalse(icon.isAttachedToWindow)
        assertFalse(layer.isAttachedToWindow)
        assertNull(controller.get().floatingMenu)
        assertNull(controller.get().floatingWidget)
        assertFalse(AutoClickerService.isStarted)
        assertEquals(ClickerState.CLOSED, ControlBarStateHolder.state.value)
    }

    @Test
    fun closingWithUnsavedChangesAsksFirstAndCancelLeavesWithoutSaving() {
        menu.onItemClicked(R.id.btn_add_click)
        ShadowLooper.idleMainLooper()

        menu.onItemClicked(R.id.btn_play)
        ShadowLooper.idleMainLooper()
        assertFalse(stopped)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(context.getString(R.string.menu_save_script_changes),
            dialog.findViewById<TextView>(R.id.id_7f0a0433).text.toString())

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the click helper ignores the first 500 ms
        dialog.findViewById<TextView>(R.id.id_7f0a00ea).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(stopped)
        assertTrue(runBlocking(Dispatchers.IO) { ClickRepository.getInstance(context).getAllSessions() }.isEmpty())
    }

    /** Three taps saved as "Farm", then the stored scenario opened again in a new menu, as the scripts tab opens it. */
    private fun reopenFarm() {
        repeat(3) { menu.button(R.id.btn_add_click).performClick() }
        ShadowLooper.idleMainLooper()
        save("Farm")
        val stored = menu.scenario.copy()
        menu.destroy()
        ControlMenuTracker.lastModelKey = null
        menu = ControlMenu(context, stored, object : Item {
            override fun onStop() {
                stopped = true
            }
        }, recorder, ControlMenuView())
        menu.show()
        awaitLoad(menu)
    }

    @Test
    fun aReopenedScenarioIsChangedSavedAndClosedWithOneTargetPerAction() {
        reopenFarm()
        assertEquals(3, model().actions.size)

        menu.button(R.id.btn_remove).performClick()
        save("Farm")

        assertEquals(2, model().actions.size)
        assertEquals(2, runBlocking(Dispatchers.IO) { ClickRepository.getInstance(context).getAllSessions() }.single().actions.size)
        assertEquals(ClickerMode.REMOVE, model().stateFlow.value.flow.last().opType)
        press(menu.button(R.id.btn_play))
        assertTrue(stopped)
    }

    @Test
    fun aReopenedScenarioClosesUnchangedWithoutAsking() {
        reopenFarm()

        press(menu.button(R.id.btn_play))

        assertTrue(stopped)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theUndoButtonOfTheOptionsDialogRevertsTheLastAdd() {
        menu.button(R.id.btn_add_click).performClick()
        menu.button(R.id.btn_add_default).performClick()
        ShadowLooper.idleMainLooper()
        menu.button(R.id.btn_options).performClick()
        ShadowLooper.idleMainLooper()

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.mm_undo).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(model().actions.single() is ClickPointTarget)
    }

    @Test
    fun afterARecordingTheMenuCloses() {
        menu.button(R.id.btn_record).performClick()
        ShadowLooper.idleMainLooper()
        val trail = recorder.trailView
        trail.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 150f, 300f, 0))
        trail.dispatchTouchEvent(MotionEvent.obtain(0L, 80L, MotionEvent.ACTION_UP, 150f, 300f, 0))
        ShadowLooper.idleMainLooper()
        // the trail's OK
        (trail as ViewGroup).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        save("Farm")

        press(menu.button(R.id.btn_play))

        assertEquals(1, runBlocking(Dispatchers.IO) { ClickRepository.getInstance(context).getAllSessions() }.single().actions.size)
        assertTrue(stopped)
    }

    @Test
    fun aRunStoppedWithThePlayButtonEndsAndPlaysAgain() {
        val shown = serviceMenu(scenario())
        shown.button(R.id.btn_add_click).performClick()
        ShadowLooper.idleMainLooper()
        val play = shown.button(R.id.btn_detect)
        play.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ClickerState.RUNNING, ControlBarStateHolder.state.value)
        val bar = statusBar()

        play.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ClickerState.IDLE, ControlBarStateHolder.state.value)
        assertEquals(View.GONE, bar.visibility)
        assertTrue(shown.button(R.id.btn_add_click).isEnabled)

        play.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ClickerState.RUNNING, ControlBarStateHolder.state.value)
    }

    @Test
    fun thePauseButtonOfTheStatusBarPausesTheRun() {
        val shown = serviceMenu(scenario())
        shown.button(R.id.btn_add_click).performClick()
        ShadowLooper.idleMainLooper()
        shown.button(R.id.btn_detect).performClick()
        ShadowLooper.idleMainLooper()

        press(statusBar().rightButtonView())

        assertEquals(ClickerState.PAUSED, ControlBarStateHolder.state.value)
    }

    @Test
    fun aSingleTargetScenarioOpensWithItsTapAndPlays() {
        val shown = serviceMenu(scenario().copy(mode = 1))

        val target = shown.model!!.actions.single()
        assertTrue(target is ClickPointTarget)
        assertTrue(target.primaryView!!.isAttachedToWindow)
        shown.button(R.id.btn_detect).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ClickerState.RUNNING, ControlBarStateHolder.state.value)
    }

    @Test
    fun removeIsEnabledOnceANewScenarioHasActions() {
        val remove = menu.button(R.id.btn_remove)
        assertFalse(remove.isEnabled)

        press(menu.button(R.id.btn_add_click))
        press(menu.button(R.id.btn_add_default))
        assertTrue(remove.isEnabled)
        press(remove)

        assertEquals(1, model().actions.size)
    }

    @Test
    fun undoInTheOptionsDialogShowsAndSavesTheRevertedTarget() {
        press(menu.button(R.id.btn_add_click))
        press(menu.button(R.id.btn_add_default))
        press(menu.button(R.id.btn_options))
        val dialog = ShadowDialog.getLatestDialog()
        fun field(id: Int) = dialog.findViewById<EditText>(id)
        // Target #1: a delay of 1500 twice; target #2: a wait of 800; then #1 selected again.
        field(R.id.mm_release).setText("1500")
        field(R.id.mm_cycle).setText("2")
        press(dialog.findViewById(R.id.mm_next))
        field(R.id.mm_release).setText("800")
        press(dialog.findViewById(R.id.mm_first))

        press(dialog.findViewById(R.id.mm_undo))

        assertEquals("100", field(R.id.mm_release).text.toString())
        assertEquals("1", field(R.id.mm_cycle).text.toString())
        press(dialog.findViewById(R.id.mm_save))
        val swipe = model().actions[1].pointAction!!
        assertEquals(100L to 1, swipe.gapNext to swipe.repeatCount)
        val tap = model().actions[0].clickAction!!
        assertEquals(1500L to 2, tap.gapNext to tap.repeatCount)
    }

    private fun touchable(target: View) = (target.layoutParams as WindowManager.LayoutParams).flags and
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0

    @Test
    fun targetsLetTouchesThroughWhileAScenarioPlays() {
        val shown = serviceMenu(scenario())
        press(shown.button(R.id.btn_add_click))
        val icon = shown.model!!.actions[0].primaryView!!
        assertTrue(touchable(icon))

        press(shown.button(R.id.btn_detect))
        assertEquals(ClickerState.RUNNING, ControlBarStateHolder.state.value)
        assertFalse(touchable(icon))

        press(shown.button(R.id.btn_detect))
        assertTrue(touchable(icon))
    }

    @Test
    fun targetsTakeTouchesAgainWhenARecordingEnds() {
        press(menu.button(R.id.btn_add_click))
        val icon = model().actions[0].primaryView!!
        press(menu.button(R.id.btn_record))
        assertFalse(touchable(icon))

        // the trail's OK
        (recorder.trailView as ViewGroup).getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(touchable(icon))
    }

    /** What [view] shows, as pixels. */
    private fun picture(view: ImageView): List<Int> {
        val bitmap = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888)
        view.drawable.setBounds(0, 0, 72, 72)
        view.drawable.draw(Canvas(bitmap))
        return IntArray(72 * 72).also { bitmap.getPixels(it, 0, 72, 0, 0, 72, 72) }.toList()
    }

    private fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = java.io.File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Each button of the menu, and of the status bar in each state, shows a picture (its word) of its own. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun everyButtonOfTheMenuAndTheStatusBarShowsAPictureOfItsOwn() {
        val shown = serviceMenu(scenario())
        press(shown.button(R.id.btn_add_click))
        val buttons = listOf(R.id.btn_detect, R.id.btn_play, R.id.btn_add_click, R.id.btn_add_default, R.id.btn_remove,
            R.id.btn_record, R.id.btn_settings, R.id.btn_options, R.id.btn_reverse, R.id.btn_collapse)
            .map { shown.button(it) as ImageView }.filter { it.visibility == View.VISIBLE }
        assertEquals(buttons.size, buttons.map { picture(it) }.toSet().size)
        screenshot(shown.attachedView!!, "control-menu")

        press(shown.button(R.id.btn_detect))
        val bar = statusBar()
        val running = listOf(picture(bar.primaryIcon()), picture(bar.secondaryIcon()))
        screenshot(bar, "status-bar-running")
        press(bar.rightButtonView())
        val paused = listOf(picture(bar.primaryIcon()), picture(bar.secondaryIcon()))
        screenshot(bar, "status-bar-paused")
        assertEquals(4, (running + paused).toSet().size)
    }
}
