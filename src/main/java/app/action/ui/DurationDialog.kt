/*
 * Edits a copy of a Scenario's click timing in a dialog and writes it back to settings only when
 * saved. bindViews fills the draft's timing, finds the views, loads the start and end inputs from
 * the draft, and wires the unit pickers, the switch and the buttons. Picker selections and typed
 * values go into the draft. The close path compares the draft with settings and asks through a
 * ConfirmDialog before discarding changes. commitChanges copies the draft into settings and
 * reports it through onConfirm; a ScreenGeometry listener is added in bindViews and removed in
 * onDetach.
 */
package app.action.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import app.action.PositiveButtonClickListener
import app.callbacks.ClickAction
import app.callbacks.ClickAction2
import app.codec.applyConfig
import app.codec.applyUnderline
import app.codec.clampLongValue
import app.codec.copyFrom
import app.codec.describeStatus
import app.codec.setBackgroundWithTint
import app.codec.setOnDoneAction
import app.codec.setupNumericInput
import app.codec.setWindowFlag
import app.support.LazyFactory
import app.dialog.AppDialogBase
import constants.ClickerConstants
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import android.view.inputmethod.InputMethodManager
import app.dialog3.IndexChangeListener
import app.lifecycle.BaseDialog
import app.overlay.DismissListener
import app.overlay.ListOverlay
import app.plugin.util.StringDecoder
import app.plugin.util.setOnClick
import app.scenario.ClickTiming
import app.scenario.Scenario
import app.handlers.SaveCallback
import timedialog.ConfirmDialog
import timedialog.StorageStatsDialog
import timedialog.TimeInputSheet
import userconfig.helper.ScreenGeometry
import java.util.Locale

class DurationDialog(
    context: Context,
    val settings: Scenario,
    val onConfirm: SaveCallback,
) : BaseDialog(context) {

    /**
     * The info object is copied on its own, so timing edits land on the draft's object rather than
     * on the one settings holds, until commitChanges copies them back.
     */
    val draftSettings = settings.copy(info = settings.info?.copy())
    /**
     * Holds the start or end unit overlay while it is open; the overlay's listener clears it on
     * dismiss, and applyLayoutConstraints dismisses it.
     */
    var pendingPicker: ListOverlay? = null

    /**
     * Holds the overlay opened from pickerFrame; ActivePickerDismissListener clears it on dismiss
     * and ignores the selection.
     */
    var activePicker: ListOverlay? = null

    /**
     * When true, commitChanges asks through StorageStatsDialog first and passes that dialog's
     * persistent flag on to onConfirm.
     */
    var confirmRequired = false
    /**
     * Cleared by commitChanges so a later onSaveRequested dismisses at once instead of comparing
     * and prompting again.
     */
    var checkOnClose = true
    /** Set when the user tapped save ([ValueChangeCallback] kind 0), before [onSaveClick] runs. */
    var saveClicked = false
    /**
     * Falls back to a fresh ClickTiming with fixed defaults when the draft has no info; bindViews
     * stores the result back into draftSettings.info.
     */
    val draftLazy = LazyFactory.create { draftSettings.info ?: ClickTiming(0, 0, 100L, 350L, false, 0, 10L) }

    val activeDismissListener = ResetSettingsLambda(this)

    override fun createDialog(): AppCompatDialog {
        val layout = if (settings.cycleType == 2)
            R.layout.action_dialog_01
        else
            R.layout.action_dialog_01
        val dialog = AppDialogBase(
            context, layout,
            24
        )
        // Touching outside the dialog or pressing back cancels it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    var rootLayout: RelativeLayout? = null

    lateinit var leftButton: TextView
    lateinit var rightButton: TextView
    lateinit var startSection: ConstraintLayout
    lateinit var endSection: ConstraintLayout
    lateinit var contentLayout: ConstraintLayout
    lateinit var buttonRow: LinearLayoutCompat
    lateinit var titleText: TextView
    lateinit var enableSwitch: SwitchCompat
    lateinit var startInput: AppCompatEditText
    lateinit var endInput: AppCompatEditText
    lateinit var endLabel: TextView
    lateinit var durationLabel: TextView
    lateinit var messageText: TextView
    lateinit var divider: View
    lateinit var closeIcon: AppCompatImageView
    lateinit var startFrame: FrameLayout
    lateinit var endFrame: FrameLayout
    lateinit var pickerFrame: FrameLayout
    var helperText: TextView? = null
    var summaryText: TextView? = null
    @JvmField var detailText: TextView? = null
    var hintText: TextView? = null

    override fun bindViews(dialog: AppCompatDialog) {
        // Must come first: it makes draftSettings.info non-null, which commitChanges relies on
        // with info!! when confirmRequired is set.
        draftSettings.info = getDraft()

        rootLayout = dialog.findViewById(R.id.baseLayout)!!

        leftButton = dialog.findViewById(R.id.action_cancel)!!
        rightButton = dialog.findViewById(R.id.action_confirm)!!
        startSection = dialog.findViewById(R.id.repeatLayout)!!
        endSection = dialog.findViewById(R.id.delayLayout)!!
        contentLayout = dialog.findViewById(R.id.delayGroup)!!
        buttonRow = dialog.findViewById(R.id.action_panel)!!
        // Must run after contentLayout, buttonRow and endSection are bound, because
        // applyLayoutConstraints changes their visibility and layout params.
        applyLayoutConstraints()

        titleText = dialog.findViewById(R.id.titleText)!!
        enableSwitch = dialog.findViewById(R.id.modeSwitch)!!
        startInput = dialog.findViewById(R.id.startInput)!!
        endInput = dialog.findViewById(R.id.endInput)!!
        endLabel = dialog.findViewById(R.id.endLabel)!!
        durationLabel = dialog.findViewById(R.id.durationLabel)!!
        messageText = dialog.findViewById(R.id.messageText)!!
        divider = dialog.findViewById(R.id.dividerLine)!!
        closeIcon = dialog.findViewById(R.id.closeIcon)!!

        startFrame = dialog.findViewById(R.id.startClickFrame)!!
        endFrame = dialog.findViewById(R.id.endClickFrame)!!
        pickerFrame = dialog.findViewById(R.id.pickerFrame)!!

        helperText = dialog.findViewById(R.id.helperText)!!
        summaryText = dialog.findViewById(R.id.setText)!!
        detailText = dialog.findViewById(R.id.finalText)!!
        hintText = dialog.findViewById(R.id.minText)!!


        // Only taps on the root itself, not on its children, hide the soft keyboard.
        rootLayout?.setOnClick { v ->
            if (v.id == R.id.baseLayout) {
                hideKeyboard(v)
            }
        }

        summaryText?.text = draftSettings.describeStatus(context)
        helperText?.applyUnderline()
        helperText?.setOnClick {
            // The sheet edits the draft; its result is applied through SummaryResultHandler, which
            // also refreshes summaryText.
            val dlg = TimeInputSheet(dialog.context, draftSettings, DurationDialog.SummaryResultHandler(this))
            showDialog(dlg, false)
        }
        // The switch reads isAnti from the draft, and toggling it changes only the draft, not
        // settings.
        enableSwitch.isChecked = getDraft().isAnti
        enableSwitch.setOnCheckedChangeListener { _, isChecked ->
            // 更新内存中的临时配置对象
            getDraft().isAnti = isChecked
        }
        // Choices follow the order of ClickerConstants.unitLabelRes, so the selected index is used
        // directly as the new gapShowType.
        startFrame.setOnClick {
            pendingPicker = ListOverlay(
                context = it.context,
                anchor = startFrame,
                choices = ClickerConstants.unitLabelRes.map { id -> context.getString(id) },
                listener = DurationDialog.StartPickerListener(this)
            )
            pendingPicker?.show()
        }

        pickerFrame.setOnClick {
            // Anchors to startFrame while the start section is shown, otherwise to endFrame.
            val anchor = if (startSection.visibility == View.VISIBLE)
                startFrame else endFrame

            activePicker = ListOverlay(
                context = it.context,
                anchor = anchor,
                choices = ClickerConstants.unitLabelRes.map { id -> context.getString(id) },
                listener = DurationDialog.ActivePickerDismissListener(this)
            )

            activePicker?.show()
        }

        updateStartView()

        // Pressing Done on the start input performs a click on endFrame, which in the non-1 mode
        // opens the end unit picker.
        startInput.setOnDoneAction {
            endFrame.performClick()
        }
        // Mode 1 edits only the start value: the end section is hidden and the start section gets
        // bottom padding. Other modes also wire the end picker, fill the end input, and let Done
        // on it run the close path.
        if (draftSettings.mode == 1) {
            titleText.setText(2131951667)
            messageText.setText(2131951669)
            endSection.visibility = android.view.View.GONE
            startSection.setPadding(
                0, 0, 0,
                context.resources.getDimensionPixelSize(R.dimen.dp33)
            )
        } else {
            titleText.setText(2131951888)
            messageText.setText(2131951734)
            endFrame.setOnClick {
                pendingPicker = ListOverlay(
                    context = it.context,
                    anchor = endFrame,
                    choices = ClickerConstants.unitLabelRes.map { id -> context.getString(id) },
                    listener = endPickerListener(this)
                )
                pendingPicker?.show()
            }
            updateEndView()
            endInput.setOnDoneAction {
                onSaveRequested()
            }
            divider.setOnClick {
                hideKeyboard(it)
            }
            divider.setBackgroundWithTint(context.resources.getColor(R.color.divider2_color, null))
        }

        dialog.findViewById<AppCompatTextView>(2131362946)?.setText(
            2131952191
        )

        // Applied to the draft only, so it reaches settings only through commitChanges.
        val isCycleMode = draftSettings.isCycle
        if (!isCycleMode) {
            // 非循环模式时使用类型 2，次数为 1
            draftSettings.let {
                it.cycleType = 2
                it.cycleReps = 1
            }
        }

        // The cancel and confirm buttons, and the image view below, run their own actions, so the
        // close path is reachable in several ways.
        leftButton.setOnClick(action = ClickAction(this, 11))
        rightButton.setOnClick(action = ClickAction2(this, 10))
        dialog.findViewById<View>(R.id.imageView)?.setOnClick {
            onSaveRequested()
        }
        // Paired with the removal in onDetach so the listener does not outlive the dialog.
        ScreenGeometry.instance.addListener(activeDismissListener)
        // Posted so focus is cleared after the views are laid out, leaving no input focused when
        // the dialog first appears.
        startInput.post { startInput.clearFocus() }
    }

    private fun hideKeyboard(view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Removes the geometry listener that bindViews added.
     */
    override fun onDetach() {
        super.onDetach()
        ScreenGeometry.instance.removeListener(activeDismissListener)
    }

    /**
     * Loads the orientation's layout variant, copies the constraints of its middleImageLayout onto
     * the dialog's own middleImageLayout, then re-applies the mode's end-section visibility and
     * closes any open unit picker.
     */
    fun applyLayoutConstraints() {
        val geometry = ScreenGeometry.instance
        val landscape = geometry.isLandscape()
        // 重置约束布局
        val constraintSet = ConstraintSet()
        // The inflated view is never attached; it only supplies constraints for
        // ConstraintSet.clone.
        val inflated =
            LayoutInflater.from(dialog!!.context).inflate(
                if (landscape) 2131558482
                else R.layout.action_dialog_01, null
            )
        // 将新布局的约束应用到内容容器
        val container =
            inflated.findViewById<View>(R.id.middleImageLayout) as ConstraintLayout

        constraintSet.clone(container)

        constraintSet.applyTo(
            dialog?.findViewById<ConstraintLayout>(R.id.middleImageLayout)
        )

        // 根据模式可见性调整
        endSection.visibility = if (draftSettings.mode == 1) View.GONE else View.VISIBLE

        // 关闭下拉框
        try {
            // Each dismiss is guarded on its own, so an exception is printed and the second picker
            // and the layout changes still run.
            pendingPicker?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            activePicker?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 横屏模式 调整 布局比例
        if (landscape) {
            // In landscape, mode 2 gives contentLayout a height of 0 bounded by the button row so
            // it takes the free space. Other modes do the reverse: buttonRow takes the height
            // below delayGroup. -1 clears the opposite constraint.
            if (draftSettings.mode == 2) {
                contentLayout.layoutParams =
                    (contentLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = 0
                        bottomToTop = R.id.action_panel
                    }

                buttonRow.layoutParams =
                    (buttonRow.layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        bottomToTop = -1
                    }

            } else {
                contentLayout.layoutParams =
                    (contentLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        bottomToTop = -1
                    }

                buttonRow.layoutParams =
                    (buttonRow.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToBottom = R.id.delayGroup
                        height = 0
                    }
            }
        }

        // Posted so the scroll to the top happens after the new constraints are laid out.
        dialog?.findViewById<NestedScrollView>(R.id.title)?.let { view ->
            view.post {
                view.scrollTo(0, 0)
            }
        }

    }

    /**
     * Callback for TimeInputSheet that writes the chosen counter state into the draft and shows
     * the returned text as the summary.
     */
    class SummaryResultHandler(
        val mDialog: DurationDialog,
    ) : (TimeInputSheet.TimeInputDialog.CounterState, String) -> Unit {
        override fun invoke(result: TimeInputSheet.TimeInputDialog.CounterState, text: String) {
            mDialog.draftSettings.applyConfig(result)
            mDialog.summaryText?.text = text
        }
    }

    // 比较是否修改
    fun isUnchanged(): Boolean {
        // Also writes into the draft: the typed gap, clamped to the bounds of its current unit,
        // and, in mode 2 only, the clamped end value. Only then is settings compared with
        // draftSettings.
        getDraft().gap = startInput.clampLongValue(ClickerConstants.gapMinValues[getDraft().gapShowType],
            ClickerConstants.gapMaxValues[getDraft().gapShowType],
            getDraft().gapShowType
        )
        if (draftSettings.mode == 2)
            getDraft().sd = endInput.clampLongValue(ClickerConstants.secondaryMin()[getDraft().sdShowType],
                ClickerConstants.secondaryMax[getDraft().sdShowType],
                getDraft().sdShowType
            )
        return settings == draftSettings
    }

    fun getDraft(): ClickTiming {
        return draftLazy.value
    }

    /**
     * With checkOnClose set, an unchanged draft dismisses at once and a changed one opens a
     * ConfirmDialog handled by PositiveButtonClickListener. After a commit it just dismisses.
     */
    fun onSaveRequested() {
        // 比较是否修改, 修改后弹框提示
        if (checkOnClose) {
            if (isUnchanged()) {
                dismiss()
            } else
                showDialog(
                    ConfirmDialog(
                        context, context.getString(2131951833), PositiveButtonClickListener(this, 8)
                    ), false
                )
        } else dismiss()
    }

    // 刷新第一个输入框、单位和提示
    fun updateStartView() {
        val current = getDraft()
        val idx = current.gapShowType
        // gap is kept in the base unit and shown with integer division by unit: gap 2500 with unit
        // 1 shows "2", and 125000 with unit 2 gives 125000/1000/60 = "2".
        val displayValue = when (idx) {
            0 -> current.gap
            1 -> current.gap / 1000
            2 -> current.gap / 1000 / 60
            else -> current.gap
        }
        val text = displayValue.toString()
        // Only a focused input has its cursor moved to the end of the new text.
        if (startInput.isFocused()) {
            startInput.setText(text)
            startInput.setSelection(text.length)
        } else {
            startInput.setText(text)
        }
        // Input bounds and the change listener follow the current unit index, so they must be set
        // again each time the unit changes.
        startInput.setupNumericInput(ClickerConstants.gapMinValues[idx], ClickerConstants.gapMaxValues[idx], onValueChanged = IndexChangeListener(this, idx, 2))
        val detail = String.format(
            Locale.getDefault(),
            StringDecoder.decode("QHMDIGolEiURJXM=", "AIe9TveL"),
            context.getString(2131952104),
            ClickerConstants.gapSuggestedValues[idx],
            context.getString(ClickerConstants.unitNameRes[idx]),
            context.getString(2131952176)
        )

        // Forced left-to-right so the formatted value and unit keep their order in right-to-left
        // locales.
        detailText?.apply {
            this.text = detail
            textDirection = View.TEXT_DIRECTION_LTR
        }
        durationLabel.setText(ClickerConstants.unitLabelRes[idx])
        // The suggestion is shown only for unit 0 when the clamped typed gap is below that unit's
        // suggested value.
        detailText?.visibility =
            if (getDraft().gapShowType == 0 && startInput.clampLongValue(ClickerConstants.gapMinValues[getDraft().gapShowType],
                    ClickerConstants.gapMaxValues[getDraft().gapShowType],
                    getDraft().gapShowType
                ) < ClickerConstants.gapSuggestedValues[idx]
            )
                View.VISIBLE else
                View.GONE
    }

    // 刷新第二个输入框、单位和提示
    fun updateEndView() {
        val idx = getDraft().sdShowType
        // Unlike updateStartView, the bounds are set before the text is replaced.
        endInput.setupNumericInput(ClickerConstants.secondaryMin()[idx], ClickerConstants.secondaryMax[idx], onValueChanged = IndexChangeListener(this, idx, 1))
        hintText?.apply {
            text = this@DurationDialog.context.getString(2131952196)
            textDirection = View.TEXT_DIRECTION_LTR
        }
        endLabel.setText(ClickerConstants.unitLabelRes[idx])
        val current = getDraft()
        // Same conversion as the start value: sd 90000 with unit 1 shows "90".
        val displayValue = when (idx) {
            0 -> current.sd
            1 -> current.sd / 1000
            2 -> current.sd / 1000 / 60
            else -> current.sd
        }
        val text = displayValue.toString()
        if (endInput.isFocused()) {
            endInput.setText(text)
            endInput.setSelection(endInput.length())
        } else {
            endInput.setText(text)
        }
        hintText?.visibility =
            if (endInput.clampLongValue(ClickerConstants.secondaryMin()[getDraft().sdShowType],
                    ClickerConstants.secondaryMax[getDraft().sdShowType],
                    getDraft().sdShowType
                ) < ClickerConstants.secondaryMin()[getDraft().sdShowType]
                &&
                getDraft().sdShowType == 0
            )
                View.VISIBLE else View.GONE
    }

    /** The save tap: the typed fields go into the draft, then it is saved (as the confirm button). */
    fun onSaveClick() {
        // The comparison result is not used; only the write of the typed values into the draft
        // matters here.
        isUnchanged()
        commitChanges()
    }

    // 保存
    fun commitChanges() {
        // Both branches copy the draft into settings, report it through onConfirm and clear
        // checkOnClose before dismissing. The confirming branch waits for the StorageStatsDialog
        // callback and passes on its persistent flag, while the direct branch always passes false.
        if (confirmRequired) {
            val winInfo = draftSettings.info!!

            val callback = { persistent: Boolean ->
                settings.copyFrom(draftSettings)
                onConfirm(settings, persistent)
                checkOnClose = false
                dismiss()
            }

            val dlg = StorageStatsDialog(context, winInfo, callback)
            showDialog(dlg, false)
        } else {
            settings.copyFrom(draftSettings)
            onConfirm(settings, false) //调用回调
            checkOnClose = false
            dismiss()
        }
    }

    /**
     * Listener for the pickerFrame overlay that only drops the reference when the overlay closes.
     */
    class ActivePickerDismissListener(
        val mDialog: DurationDialog,
    ) : DismissListener {
        override fun onDismiss() {
            mDialog.activePicker = null
        }

        override fun onItemSelected(selectedIndex: Int) = Unit
    }

    /**
     * Listener for the start unit overlay: a selection re-reads the typed gap with the new unit's
     * bounds, stores it, and then refreshes the start view.
     */
    class StartPickerListener(
        val mDialog: DurationDialog,
    ) : DismissListener {
        override fun onDismiss() {
            mDialog.pendingPicker = null
        }

        override fun onItemSelected(selectedIndex: Int) {
            // The gap is clamped with the new index before gapShowType changes, so updateStartView
            // then converts the stored value with the new unit.
            mDialog.getDraft().gap = mDialog.startInput.clampLongValue(ClickerConstants.gapMinValues[selectedIndex],
                ClickerConstants.gapMaxValues[selectedIndex], selectedIndex
            )
            mDialog.getDraft().gapShowType = selectedIndex
            mDialog.updateStartView()
        }
    }

    /**
     * Listener for the end unit overlay, the counterpart of StartPickerListener for sd and
     * sdShowType.
     */
    class endPickerListener(
        val mDialog: DurationDialog,
    ) : DismissListener {
        override fun onDismiss() {
            mDialog.pendingPicker = null
        }

        override fun onItemSelected(selectedIndex: Int) {
            // The typed value is clamped with the bounds of the selected unit before sdShowType is
            // switched, so updateEndView shows it in that unit.
            mDialog.getDraft().sd = mDialog.endInput.clampLongValue(ClickerConstants.secondaryMin()[selectedIndex],
                ClickerConstants.secondaryMax[selectedIndex],
                selectedIndex
            )
            mDialog.getDraft().sdShowType = selectedIndex
            mDialog.updateEndView()
        }
    }
}
