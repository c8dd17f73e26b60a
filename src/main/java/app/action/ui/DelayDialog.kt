/*
 * Edits a Scenario's cycle settings through a switch, three tappable range views for modes 0 to 2,
 * a masked duration field and a numeric count field. bindDialog looks up the views, fills them
 * from the Scenario and wires the clicks. Each handler writes straight into the shared Scenario
 * and then calls updateModeViews, which redraws everything from that state. cycleType, isCycle and
 * cycleDuration therefore change even if the dialog is cancelled. Only cycleReps waits for the
 * save click, which also hands the Scenario to the listener.
 */
package app.action.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import app.codec.setupNumericInput
import app.dialog.AppDialogBase
import app.lifecycle.BaseDialog
import android.view.inputmethod.InputMethodManager
import app.billing.IapManager
import app.plugin.util.StringDecoder
import app.plugin.util.bindClick
import app.scenario.Scenario
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.MaskedEditText
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.TouchEditTextView

// Dialog for the cycle settings: repeat count, duration or endless
/** Told when the cycle settings are saved. */
fun interface DelayListener {
    fun onDelaySetListener(settings: Scenario)
}

class DelayDialog(
    context: Context,
    val settings: Scenario,
    val listener: DelayListener?
) : BaseDialog(context) {

    lateinit var maskedInput: MaskedEditText
    lateinit var touchInput: TouchEditTextView
    lateinit var enableSwitch: SwitchCompat
    lateinit var modeIconFirst: AppCompatImageView
    lateinit var modeIconSecond: AppCompatImageView
    lateinit var modeIconThird: AppCompatImageView
    lateinit var rangeView1: View
    lateinit var rangeView2: View
    lateinit var rangeView3: View
    /**
     * This alpha marks the two unselected range views; the selected one gets fullAlpha.
     */
    val dimAlpha = 0.5f
    val fullAlpha = 1.0f
    lateinit var titleText: TextView


    /**
     * Tapping outside or pressing back closes the dialog without calling the listener; only the
     * save click calls it.
     */
    override fun createDialog(): AppCompatDialog {
        return AppDialogBase(
            context,
            R.layout.dialog_base_delay,
            24
        ).apply {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }

    override fun bindDialog(dialog: AppCompatDialog) {
        dialog.findViewById<TextView>(R.id.tv_input_tip_key)?.textSize = 22f
        // Each !! lookup throws if the layout lacks that id, so these views must exist in
        // dialog_base_delay.
        touchInput = dialog.findViewById(R.id.edit_cycle)!!
        // The count field is set up as numeric input with the bounds 1 and 999999999.
        touchInput.setupNumericInput(1, 999999999)
        maskedInput = dialog.findViewById(R.id.mask_edit_long)!!
        enableSwitch = dialog.findViewById(R.id.btn_enable)!!
        modeIconFirst = dialog.findViewById(R.id.iv_mode_first)!!
        modeIconSecond = dialog.findViewById(R.id.iv_mode_second)!!
        modeIconThird = dialog.findViewById(R.id.iv_mode_third)!!
        rangeView1 = dialog.findViewById(R.id.range_view_1)!!
        rangeView2 = dialog.findViewById(R.id.range_view_2)!!
        rangeView3 = dialog.findViewById(R.id.range_view_3)!!
        titleText = dialog.findViewById(R.id.tv_title)!!
        dialog.findViewById<TextView>(R.id.tv_input_tip_key)?.setText(R.string.edit_script)
        touchInput.setText(settings.cycleReps.toString())
        // Only a count of exactly 1 picks the singular title; 0 or any larger count uses the
        // plural string.
        titleText.text = if (settings.cycleReps == 1) {
            context.getString(R.string.once, "")
        } else {
            context.getString(R.string.once_some_times, "")
        }
        // The stored duration is shown formatted; edits come back through the callback installed
        // in updateModeViews.
        maskedInput.setMaskedText(IapManager.formatDuration(settings.cycleDuration))

        updateModeViews()


        dialog.findViewById<TextView>(R.id.save_icon)
            ?.bindClick { v ->
                touchInput.text?.toString()?.toIntOrNull()?.let { settings.cycleReps = it.coerceAtLeast(1) }
                listener?.onDelaySetListener(settings)
                dismiss()
            }
        // Modes 0 and 1 disable the count field, so an empty field is refilled first rather than
        // left blank.
        rangeView1.bindClick {
            clearEmptyInput()
            settings.cycleType = 0
            updateModeViews()
        }
        rangeView2.bindClick {
            clearEmptyInput()
            settings.cycleType = 1

            updateModeViews()
        }
        // Mode 2 skips the refill because the count field becomes editable here.
        rangeView3.bindClick {
            settings.cycleType = 2
            updateModeViews()
        }
        enableSwitch.setOnCheckedChangeListener { _, isChecked ->
            settings.isCycle = isChecked
            // Switching on focuses the count field with the cursor at its end. Switching off drops
            // focus from both fields and hides the keyboard.
            if (isChecked) {
                touchInput.requestFocus()
                maskedInput.clearFocus()
                touchInput.setSelection(touchInput.text?.length ?: 0)

            } else {
                touchInput.clearFocus()
                maskedInput.clearFocus()
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(touchInput.windowToken, 0)
            }
            // updateModeViews sets isChecked from the value just stored, so no second change event
            // fires.
            updateModeViews()
        }
        // Posted to run after binding, so the count field is not focused when the dialog first
        // shows.
        maskedInput.post { touchInput.clearFocus() }

    }

    /**
     * Reads only settings, so callers must update settings before calling this.
     */
    fun updateModeViews() {

        enableSwitch.isChecked = settings.isCycle
        // All icons are hidden first, so exactly one is shown for cycleType 0, 1 or 2. Any other
        // value leaves all three hidden and the alphas untouched.
        modeIconFirst.visibility = View.INVISIBLE
        modeIconSecond.visibility = View.INVISIBLE
        modeIconThird.visibility = View.INVISIBLE
        when (settings.cycleType) {
            0 -> {
                clearEmptyInput()
                modeIconFirst.visibility = View.VISIBLE
                rangeView1.alpha = fullAlpha
                rangeView2.alpha = dimAlpha
                rangeView3.alpha = dimAlpha
                maskedInput.setEditEnable(false)
                touchInput.setEditEnable(false)
                touchInput.clearFocus()
                maskedInput.clearFocus()
            }

            1 -> {
                clearEmptyInput()
                modeIconSecond.visibility = View.VISIBLE
                rangeView1.alpha = dimAlpha
                rangeView2.alpha = fullAlpha
                rangeView3.alpha = dimAlpha
                maskedInput.setEditEnable(true)
                touchInput.setEditEnable(false)

            }

            2 -> {
                modeIconThird.visibility = View.VISIBLE
                rangeView1.alpha = dimAlpha
                rangeView2.alpha = dimAlpha
                rangeView3.alpha = fullAlpha
                maskedInput.setEditEnable(false)
                touchInput.setEditEnable(true)
            }
        }
        (dialog as? AppDialogBase)
            ?.setFullHeight(settings.cycleType == 0)
        // Full height applies only in mode 0. The range views appear only while cycling is on, and
        // checking rangeView1 first skips redundant visibility writes.
        if (settings.isCycle) {
            if (rangeView1.visibility != View.VISIBLE) {
                rangeView1.visibility = View.VISIBLE
                rangeView2.visibility = View.VISIBLE
                rangeView3.visibility = View.VISIBLE
            }
        } else if (!settings.isCycle) {
            if (rangeView1.visibility != View.GONE) {
                rangeView1.visibility = View.GONE
                rangeView2.visibility = View.GONE
                rangeView3.visibility = View.GONE
            }
        }
        // Installed again on every redraw. Each masked edit writes cycleDuration immediately
        // instead of waiting for save.
        maskedInput.setInputCallBack {
            settings.cycleDuration = it
        }
    }

    /**
     * Acts only on null or empty text and writes a decoded default; any typed text is kept.
     */
    fun clearEmptyInput() {
        if (touchInput.text.isNullOrEmpty()) {
            touchInput.setText(StringDecoder.decode("MQ==", "1tJe5yuu"))
        }
    }

}
