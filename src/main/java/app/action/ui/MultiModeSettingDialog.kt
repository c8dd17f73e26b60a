package app.action.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.DispatchingLambda
import app.clicker.menu.ControlMenu
import app.dialog.AppDialogBase
import app.lifecycle.BaseDialog
import app.overlay.ListOverlay
import app.overlay.target.ClickPointTarget
import app.overlay.target.ClickTarget
import app.overlay.target.IrrSwipeTarget
import app.overlay.target.SwipeOverlay
import app.scenario.ClickTiming
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.MultiModeSettingGuideView
import constants.ClickerConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode

/** The helpers of the multi-mode dialog know it under this name too. */
typealias ControlScreen = MultiModeSettingDialog

/**
 * The timing dialog of a multi-mode scenario: the action list of the menu, one action selected at a
 * time with its wait, its duration and its repeat count; the cycle of the scenario in the title;
 * undo, record again and place again.
 */
class MultiModeSettingDialog(
    context: Context,
    scenario: Scenario,
    @JvmField val controlMenuModel: ControlMenuModel?,
    @JvmField val mainController: ControlMenu,
    index: Int,
    @JvmField val openedFor: ClickerMode?,
) : BaseDialog(context), ActionListAdapter.ActionListener {

    /** The scenario's settings as edited here; they become the menu's on save. */
    @JvmField val workingSettings: Scenario = scenario.copy(info = scenario.info?.copy())

    @JvmField val timingInfo: MutableStateFlow<ClickTiming> =
        MutableStateFlow(workingSettings.info ?: ClickCounterReset(this, 0).invoke() as ClickTiming)

    @JvmField var selectedModeIndex: Int = index.coerceAtLeast(0)
    @JvmField var focusedModeIndex: Int = -1
    /** The row the list scrolls to once laid out; -1 none. */
    @JvmField var pendingScrollIndex: Int = -1
    /** When the dialog goes, the targets are shown again (false while the user places or records one). */
    @JvmField var refreshOnDestroy: Boolean = true
    @JvmField var focusedView: View? = null
    @JvmField var secondaryFocusView: View? = null
    @JvmField var stateWatcher: ListOverlay? = null
    @JvmField var modeSelector: ReorderCallback? = null

    lateinit var pressEdit: EditText
    lateinit var releaseEdit: EditText
    lateinit var delayEdit: EditText
    lateinit var cycleEdit: EditText
    lateinit var firstActionButton: View
    lateinit var decrementButton: View
    lateinit var incrementButton: View
    lateinit var resetButton: View
    lateinit var lastActionButton: View
    lateinit var modeList: RecyclerView
    var recyclerView: RecyclerView? = null
    var titleText: TextView? = null
    var delayText: TextView? = null
    private var pressUnitText: TextView? = null
    private var delayUnitText: TextView? = null

    /** Units the wait, the tap's duration and the swipe's duration are shown in (0 ms, 1 s, 2 min). */
    private var gapUnit = 0
    private var clickUnit = 0
    private var swipeUnit = 0

    /** The guide over the dialog's buttons ([ViewUpdateRunnable] kind 0 shows it). */
    @JvmField val fullScreenView: Lazy<MultiModeSettingGuideView> = lazy { MultiModeSettingGuideView(context) }

    private val adapter: ActionListAdapter by lazy { HelperSetup(this, 0).invoke() as ActionListAdapter }

    val isActive: Boolean
        get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun createDialog(): Dialog {
        val dialog = AppDialogBase(context, R.layout.dialog_multi_mode_setting, 24)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun bindDialog(dialog: AppCompatDialog) {
        titleText = dialog.findViewById(R.id.mm_title)
        modeList = dialog.findViewById(R.id.mm_list)!!
        recyclerView = modeList
        firstActionButton = dialog.findViewById(R.id.mm_first)!!
        decrementButton = dialog.findViewById(R.id.mm_prev)!!
        incrementButton = dialog.findViewById(R.id.mm_next)!!
        resetButton = dialog.findViewById(R.id.mm_reset)!!
        lastActionButton = dialog.findViewById(R.id.mm_undo)!!
        pressEdit = dialog.findViewById(R.id.mm_press)!!
        releaseEdit = dialog.findViewById(R.id.mm_release)!!
        delayEdit = dialog.findViewById(R.id.mm_delay)!!
        cycleEdit = dialog.findViewById(R.id.mm_cycle)!!
        delayText = dialog.findViewById(R.id.mm_delay_tip)
        pressUnitText = dialog.findViewById(R.id.mm_press_unit)
        delayUnitText = dialog.findViewById(R.id.mm_delay_unit)

        modeList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        modeList.adapter = adapter

        dialog.findViewById<SwitchCompat>(R.id.mm_anti)?.let {
            it.isChecked = timingInfo.value.isAnti
            it.setOnCheckedChangeListener { _, checked -> timingInfo.value.isAnti = checked }
        }
        titleText?.text = workingSettings.name
        firstActionButton.setOnClickListener { runAfterFocusClear { showMode(0) } }
        decrementButton.setOnClickListener { runAfterFocusClear { showMode(selectedModeIndex - 1) } }
        incrementButton.setOnClickListener { runAfterFocusClear { showMode(selectedModeIndex + 1) } }
        // The undo picks the reverted action as the selection: the fields show it once that is set.
        lastActionButton.setOnClickListener {
            runAfterFocusClear {
                DispatchingLambda(this, 7).invoke()
                showMode(selectedModeIndex)
            }
        }
        dialog.findViewById<View>(R.id.mm_record)?.setOnClickListener { runAfterFocusClear(ClickCounterReset(this, 1)) }
        dialog.findViewById<View>(R.id.mm_save)?.setOnClickListener {
            saveSettings()
            dismissInternal()
        }
        dialog.findViewById<FrameLayout>(R.id.mm_delay_unit_frame)?.let { frame ->
            frame.setOnClickListener { selected()?.let { OverlayAttachCallback(this, frame, it).invoke(frame) } }
        }
        dialog.findViewById<FrameLayout>(R.id.mm_press_unit_frame)?.let { frame ->
            frame.setOnClickListener {
                when (val target = selected()) {
                    is ClickPointTarget -> OverlayHideCallback(this, frame, target).invoke(frame)
                    null -> {}
                    else -> OverlayShowCallback(this, frame, target).invoke(frame)
                }
            }
        }
        dialog.window?.decorView?.viewTreeObserver?.addOnGlobalFocusChangeListener(FocusChangeListener(this))

        val model = controlMenuModel
        if (model != null) {
            lifecycleScope.launch {
                model.stateFlow.collect { steps ->
                    if (isActive) {
                        showMode(selectedModeIndex)
                        val empty = steps.flow.isEmpty()
                        lastActionButton.isEnabled = !empty
                        lastActionButton.alpha = if (empty) 0.4f else 1.0f
                        updateButtonsEnabled()
                    }
                }
            }
        }
        showMode(selectedModeIndex)
    }

    private fun selected(): ClickTarget? = controlMenuModel?.getAction(selectedModeIndex)

    fun isEditTextId(id: Int?): Boolean =
        id == R.id.mm_press || id == R.id.mm_release || id == R.id.mm_delay || id == R.id.mm_cycle

    /** Clears the focus of the fields (which saves an edit in progress), then runs [task]. */
    fun runAfterFocusClear(task: () -> Any?) {
        for (field in listOf(pressEdit, releaseEdit, delayEdit, cycleEdit)) field.clearFocus()
        commitModeChange()
        task()
    }

    fun showTimeInputSheet(sheet: BaseDialog, hide: Boolean) {
        showDialog(sheet, hide)
    }

    /** Selects the action at [index] (kept within the list) and shows its values. */
    fun showMode(index: Int) {
        val model = controlMenuModel ?: return
        val count = model.actions.size
        selectedModeIndex = if (count == 0) 0 else index.coerceIn(0, count - 1)
        adapter.submitList(model.actions.mapIndexed { i, target ->
            ActionListItem(i + 1, target.type, i == selectedModeIndex)
        })
        if (count > 0) {
            model.highlightAction(selectedModeIndex, false)
            mainController.pager?.select(selectedModeIndex)
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(block = MultiModeSettingCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            modeList.scrollToPosition(selectedModeIndex)
        }
        val event = selected()?.let { ControlMenuModel.eventOf(it) }
        when (event) {
            is ScenarioEvent.Click -> {
                gapUnit = event.gapShowType
                clickUnit = event.cdShowType
                releaseEdit.setText(shown(event.gapNext, gapUnit))
                delayEdit.setText(shown(event.clickDuration ?: ClickerConstants.startTimes[0], clickUnit))
                pressEdit.setText("")
                cycleEdit.setText(event.repeatCount.toString())
            }
            is ScenarioEvent.Swipe -> {
                gapUnit = event.gapShowType
                swipeUnit = event.sdShowType
                releaseEdit.setText(shown(event.gapNext, gapUnit))
                pressEdit.setText(shown(event.swipeDuration ?: 350L, swipeUnit))
                delayEdit.setText("")
                cycleEdit.setText(event.repeatCount.toString())
            }
            is ScenarioEvent.IrregularSwipe -> {
                gapUnit = event.gapShowType
                swipeUnit = event.isdShowType
                releaseEdit.setText(shown(event.gapNext, gapUnit))
                pressEdit.setText(shown(event.irrSwipeDuration ?: 350L, swipeUnit))
                delayEdit.setText("")
                cycleEdit.setText(event.repeatCount.toString())
            }
            null -> {}
        }
        val isClick = event is ScenarioEvent.Click
        delayEdit.isEnabled = isClick
        pressEdit.isEnabled = event != null && !isClick
        delayUnitText?.setText(ClickerConstants.defaultItem[gapUnit])
        pressUnitText?.setText(ClickerConstants.defaultItem[if (isClick) clickUnit else swipeUnit])
        delayText?.visibility = View.GONE
        updateButtonsEnabled()
    }

    /** A unit was picked in a unit list: 0 the wait's, 1 the tap's duration's, 2 the swipe's duration's. */
    fun onUnitPicked(field: Int, unit: Int) {
        commitModeChange()
        val target = selected() ?: return
        when (field) {
            0 -> target.updateActionFields(offsetDuration = unit)
            1 -> target.updateActionFields(timingBasis = unit)
            else -> target.updateActionFields(durationType = unit)
        }
        showMode(selectedModeIndex)
    }

    /** Writes the fields into the selected action; the old action is kept as an undo step. */
    fun commitModeChange() {
        if (!this::releaseEdit.isInitialized) return
        val target = selected() ?: return
        val before = target.buildAction()
        val repeat = cycleEdit.text.toString().toLongOrNull()?.coerceIn(1L, 999999999L)?.toInt()
        val gap = valueOf(releaseEdit, ClickerConstants.gapMinValues, ClickerConstants.gapMaxValues, gapUnit)
        if (target is ClickPointTarget) {
            val duration = valueOf(delayEdit, ClickerConstants.clickMinValues, ClickerConstants.clickMaxValues, clickUnit)
            target.updateActionFields(interval = gap, pointerCount = duration, timingReference = repeat)
        } else {
            val duration = valueOf(pressEdit, ClickerConstants.swipeMinValues, ClickerConstants.swipeMaxValues, swipeUnit)
            target.updateActionFields(interval = gap, duration = duration, timingReference = repeat)
        }
        if (target.buildAction() != before) {
            mainController.addAction(ClickerState(selectedModeIndex, ClickerMode.UPDATE, before))
        }
    }

    fun updateButtonsEnabled() {
        if (!this::firstActionButton.isInitialized) return
        val count = controlMenuModel?.actions?.size ?: 0
        val hasPrevious = selectedModeIndex > 0
        val hasNext = selectedModeIndex < count - 1
        firstActionButton.isEnabled = hasPrevious
        decrementButton.isEnabled = hasPrevious
        incrementButton.isEnabled = hasNext
        resetButton.isEnabled = count > 0
        for (button in listOf(firstActionButton, decrementButton, incrementButton, resetButton)) {
            button.alpha = if (button.isEnabled) 1.0f else 0.4f
        }
    }

    /** The edited cycle and timing become the menu scenario's. */
    fun saveSettings() {
        commitModeChange()
        workingSettings.info = timingInfo.value
        mainController.scenario = workingSettings
        controlMenuModel?.scenario = workingSettings
    }

    fun dismissInternal() {
        stateWatcher?.dismiss()
        dismiss()
    }

    override fun onDialogDismissed() {
        if (refreshOnDestroy) controlMenuModel?.refreshActionStates()
    }

    // ── The action list ──────────────────────────────────────────────────────────────

    override fun onDelete(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        runAfterFocusClear { showMode(position) }
    }

    override fun onMove(from: Int, to: Int) {
        val model = controlMenuModel ?: return
        model.moveAction(from, to)
        mainController.addAction(ClickerState(from, ClickerMode.MOVE, null, to))
        selectedModeIndex = to
        showMode(to)
    }

    companion object {
        const val TAG = "MultiModeSettingDialog"

        private fun factor(unit: Int): Long = when (unit) {
            1 -> 1000L
            2 -> 60000L
            else -> 1L
        }

        private fun inUnit(millis: Long, unit: Int): Long = millis / factor(unit)

        /** [millis] as shown in [unit], with decimals when it is not a whole number of that unit. */
        private fun shown(millis: Long, unit: Int): String =
            if (millis % factor(unit) == 0L) inUnit(millis, unit).toString()
            else BigDecimal.valueOf(millis).divide(BigDecimal.valueOf(factor(unit)), 5, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString()

        /** The field's number kept within the limits of [unit], in milliseconds; null when empty. */
        private fun valueOf(field: EditText, min: List<Long>, max: List<Long>, unit: Int): Long? {
            val value = field.text.toString().toBigDecimalOrNull() ?: return null
            return value.coerceIn(BigDecimal.valueOf(min[unit]), BigDecimal.valueOf(max[unit]))
                .multiply(BigDecimal.valueOf(factor(unit))).setScale(0, RoundingMode.HALF_UP).toLong()
        }
    }
}
