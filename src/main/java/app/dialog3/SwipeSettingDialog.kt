package app.dialog3

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.action.model.ClickTargetType
import app.callbacks.ActionHandler
import app.clicker.menu.ActionTimingUpdater
import app.dialog2.DialogClickHandler
import app.dialog2.ViewClickAction
import app.lifecycle.BaseDialog
import app.overlay.DismissListener
import app.plugin.util.ViewUtils
import app.scenario.ScenarioEvent
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import constants.ClickerConstants

/**
 * The timing of one tap or swipe target (devices without the timing sheet): the wait before the
 * next action and, for a swipe, its duration, each with its unit. Confirm hands the values to
 * [tracker] (callbacks.ActionHandler kind 9).
 */
class SwipeSettingDialog(
    context: Context,
    val index: Int,
    val mode: Int,
    val type: ClickTargetType,
    val firstSource: ScenarioEvent.Click?,
    val secondSource: ScenarioEvent.Swipe?,
    val tracker: ActionTimingUpdater,
) : BaseDialog(context) {

    lateinit var confirmButton: TextView
    lateinit var firstInput: EditText
    lateinit var secondInput: EditText
    private lateinit var firstUnit: TextView
    private lateinit var secondUnit: TextView

    /** Unit of the wait (0 ms, 1 s, 2 min). */
    var firstIndex = firstSource?.gapShowType ?: secondSource?.gapShowType ?: 0

    /** Unit of the swipe duration. */
    var secondIndex = secondSource?.sdShowType ?: 0

    override fun createDialog(): Dialog = AppCompatDialog(context).apply {
        setContentView(R.layout.dialog_swipe_setting)
        setCanceledOnTouchOutside(true)
    }

    override fun setupDialog(dialog: AppCompatDialog) {
        dialog.findViewById<TextView>(R.id.swipe_setting_title)!!.text = (index + 1).toString()
        firstInput = dialog.findViewById(R.id.swipe_setting_first_input)!!
        secondInput = dialog.findViewById(R.id.swipe_setting_second_input)!!
        firstUnit = dialog.findViewById(R.id.swipe_setting_first_unit)!!
        secondUnit = dialog.findViewById(R.id.swipe_setting_second_unit)!!
        confirmButton = dialog.findViewById(R.id.swipe_setting_confirm)!!
        val firstLayout = dialog.findViewById<FrameLayout>(R.id.swipe_setting_first_unit_layout)!!
        val secondLayout = dialog.findViewById<FrameLayout>(R.id.swipe_setting_second_unit_layout)!!

        val click = firstSource
        val swipe = secondSource
        firstInput.setText((click?.getGapNextInUnit() ?: swipe?.gapNextInUnit ?: 0L).toString())
        if (type == ClickTargetType.SWIPE && swipe != null) {
            secondInput.setText(swipe.swipeDurationOrDefault.toString())
        } else {
            dialog.findViewById<View>(R.id.swipe_setting_second_section)!!.visibility = View.GONE
        }
        updateUnits()

        ViewUtils.setClickAction(firstLayout, ViewClickAction(1, firstLayout, this))
        ViewUtils.setClickAction(secondLayout, DialogClickHandler(2, secondLayout, this))
        ViewUtils.setClickAction(confirmButton, ActionHandler(this, 9))
        ViewUtils.setClickAction(dialog.findViewById<TextView>(R.id.swipe_setting_cancel)!!) { dismiss() }
    }

    fun updateUnits() {
        firstUnit.setText(ClickerConstants.unitLabelRes[firstIndex])
        secondUnit.setText(ClickerConstants.unitLabelRes[secondIndex])
    }

    class FirstPickerListener(val dialog: SwipeSettingDialog) : DismissListener {
        override fun onItemSelected(position: Int) {
            dialog.firstIndex = position
            dialog.updateUnits()
        }

        override fun onDismiss() {}
    }

    class SecondPickerListener(val dialog: SwipeSettingDialog) : DismissListener {
        override fun onItemSelected(position: Int) {
            dialog.secondIndex = position
            dialog.updateUnits()
        }

        override fun onDismiss() {}
    }
}
