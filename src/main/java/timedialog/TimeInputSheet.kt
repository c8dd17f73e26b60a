/*
 * Shows a dialog where the user picks one of three cycle modes (0, 1 or 2) and enters a duration
 * or a repeat count, for a Scenario or, when none is given, for a fresh ConfigSetting.
 * TimeInputSheet builds the inner TimeInputDialog in createDialog and forwards its callback.
 * bindViews looks up the views, seeds CounterState, and installs the option, text and OK handlers;
 * each handler writes into CounterState and then calls updateModeViews to repaint the radios, the
 * alpha values and which input is editable. CounterState writes straight through to the Scenario
 * or defaults fields, so every change lands on that object before OK is pressed.
 */
package timedialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import app.codec.setupNumericInput
import app.dialog.AppDialogBase
import app.lifecycle.BaseDialog
import app.plugin.util.ViewUtils
import app.scenario.Scenario
import app.settings.ConfigSetting
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.TouchEditTextView
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.TouchTimeInputView

/**
 * Sheet wrapper whose onConfirm is handed unchanged to the dialog as onResult, so it receives the
 * same CounterState and raw count text that the OK button sends.
 */
class TimeInputSheet(context: Context,
                     val settings: Scenario?,
                     val onConfirm: (TimeInputDialog.CounterState, String) -> Unit
):
    BaseDialog(context) {

    class TimeInputDialog(context: Context,
                          settings: Scenario?,
                          val parent: TimeInputSheet?,
                          val onResult: (CounterState, String) -> Unit
    ): AppDialogBase(context, R.layout.dialog_time_input_normal, 24) {
        /**
         * Lazy, so the inner CounterState is only built on first use; in bindViews that first use
         * is the time callback or the seeding below.
         */
        val state by lazy { CounterState(settings) }
        lateinit var timeInput: TouchTimeInputView
        lateinit var countInput: TouchEditTextView
        lateinit var radioOne: AppCompatImageView
        lateinit var radioTwo: AppCompatImageView
        lateinit var radioThree: AppCompatImageView
        lateinit var optionThree: View
        lateinit var optionTwo: View
        lateinit var optionOne: View
        lateinit var unitLabel: TextView // 단위 표시 TextView
        lateinit var okButton: TextView
        /**
         * The selected option row gets full alpha and the other two rows are dimmed to half.
         */
        val dimDisabledAlpha: Float = 0.5f
        val dimEnabledAlpha: Float = 1.0f

        override fun bindViews() {
            radioOne = findViewById<AppCompatImageView>(R.id.radio_dialog_time_input_option_one)!!
            radioTwo = findViewById<AppCompatImageView>(R.id.radio_dialog_time_input_option_two)!!
            radioThree = findViewById<AppCompatImageView>(R.id.radio_dialog_time_input_option_three)!!
            optionThree = findViewById<View>(R.id.layout_dialog_time_input_option_three)!!
            optionTwo = findViewById<View>(R.id.layout_dialog_time_input_option_two)!!
            optionOne = findViewById<View>(R.id.layout_dialog_time_input_option_one)!!
            timeInput = findViewById<TouchTimeInputView>(R.id.view_dialog_time_input_time)!!
            countInput = findViewById<TouchEditTextView>(R.id.view_dialog_time_input_count)!!
            okButton = findViewById<TextView>(R.id.tv_time_input_dialog_pos)!!

            // Limits the count field to numbers, with 1 and 999999999 as the bounds; that upper
            // bound still fits in an Int, which the text watcher's toInt relies on.
            countInput.setupNumericInput(1L, 999999999L)
            unitLabel = findViewById<TextView>(R.id.tv_time_input_unit)!!

            // Every time edit is stored in state right away and the views are refreshed.
            timeInput.setInputCallBack {
                state.time = it
                updateModeViews()
            }

            // 아직 설정되지 않았으면 기본값(횟수 모드, 1회)으로 초기화
            val settings = state
            // The local settings here is the CounterState and shadows the constructor parameter.
            // When the scenario (or the defaults) is not a cycle, this forces count mode 2 with
            // one repetition before the fields are filled.
            if (!(settings.settings?.isCycle ?: settings.defaults.isCycle)) {
                settings.mode = 2
                settings.count = 1
            }
            countInput.setText(state.count.toString())
            timeInput.setValue(state.time)

            // 초기 상태 단위 설정
            if (state.count == 1) {
                unitLabel.text = context.getString(R.string.title_time_unit_year, "")
            } else {
                unitLabel.text = context.getString(R.string.title_time_unit_years, "")
            }

            updateModeViews()

            // The option, radio and mode numbers are crossed: optionThree sets mode 0, which
            // lights radioOne. Mode 0 clears time to 0 and count to 1, and both inputs end up
            // disabled.
            ViewUtils.setOnClick(optionThree) {
                state.mode = 0
                state.time = 0
                state.count = 1
                updateModeViews()
            }

            // optionTwo sets mode 1, which keeps the current time but resets the count to 1 and
            // lights radioTwo.
            ViewUtils.setOnClick(optionTwo) {
                state.mode = 1
                state.count = 1
                updateModeViews()

                timeInput.requestFocus()
            }

            // The field text is reset as well, so it shows the reset count.
            ViewUtils.setOnClick(optionOne) {
                // optionOne sets mode 2, which lights radioThree and zeroes the time.
                state.mode = 2
                state.count = 1
                state.time = 0
                updateModeViews()

                countInput.setText("1")
                countInput.requestFocus()
            }

            // 텍스트 변경 리스너 (2 미만이면 year, 2 이상이면 years)
            countInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val str = s.toString()
                    if (str.isNotEmpty()) {
                        // Empty text falls to the else branch; for example "1" and "0" give the
                        // singular unit and "12" gives the plural.
                        val num = str.toInt()
                        if (num < 2) {
                            unitLabel.text = context.getString(R.string.title_time_unit_year, "")
                        } else {
                            unitLabel.text = context.getString(R.string.title_time_unit_years, "")
                        }
                    } else {
                        unitLabel.text = context.getString(R.string.title_time_unit_year, "")
                    }
                }
            })

            ViewUtils.setOnClick(okButton) {
                // The typed count goes into state; the raw field text is passed beside it.
                countInput.text.toString().toIntOrNull()?.let { state.count = it.coerceAtLeast(1) }
                // Because of the coercion, text "0" stores 1 in state while "0" is still passed as
                // the string. Text that does not parse, such as an empty field, leaves the stored
                // count as it was.
                onResult(state, countInput.text.toString())
            }
        }

        /**
         * Turns all three radios gray first, then lights only the one for the current mode. A mode
         * outside 0 to 2 leaves every radio gray and keeps the old alpha and edit state. Each call
         * also turns off cancel on outside touch.
         */
        fun updateModeViews() {
            radioOne.setImageResource(R.drawable.ellipse_light_gray)
            radioTwo.setImageResource(R.drawable.ellipse_light_gray)
            radioThree.setImageResource(R.drawable.ellipse_light_gray)
            val now = state.mode
            when(now) {
                0 -> {
                    radioOne.setImageResource(R.drawable.ellipse_green)
                    optionThree.alpha = dimEnabledAlpha
                    optionTwo.alpha = dimDisabledAlpha
                    optionOne.alpha = dimDisabledAlpha
                    timeInput.setEditEnable(false)
                    countInput.setEditEnable(false)
                    // Only mode 0 clears focus from both inputs; modes 1 and 2 leave focus where
                    // the click handlers put it.
                    countInput.clearFocus()
                    timeInput.clearFocus()
                }
                1 -> {
                    radioTwo.setImageResource(R.drawable.ellipse_green)
                    optionThree.alpha = dimDisabledAlpha
                    optionTwo.alpha = dimEnabledAlpha
                    optionOne.alpha = dimDisabledAlpha
                    timeInput.setEditEnable(true)
                    countInput.setEditEnable(false)
                }
                2 -> {
                    radioThree.setImageResource(R.drawable.ellipse_green)
                    optionThree.alpha = dimDisabledAlpha
                    optionTwo.alpha = dimDisabledAlpha
                    optionOne.alpha = dimEnabledAlpha
                    timeInput.setEditEnable(false)
                    countInput.setEditEnable(true)
                }
            }
            state.mode
            setCanceledOnTouchOutside(false)
        }

        /**
         * Each property reads from and writes to the Scenario when one is given, and otherwise to
         * the lazily created ConfigSetting. For example, with a null scenario, count = 3 sets
         * defaults.cycleReps to 3.
         */
        inner class CounterState(val settings: Scenario?) {
            val defaults by lazy { ConfigSetting() }
            var count: Int
                get() {
                    return settings?.cycleReps ?: defaults.cycleReps
                }
                set(value) {
                    if (settings == null) defaults.cycleReps = value else settings.cycleReps = value
                }
            var mode: Int
                get() {
                    return settings?.cycleType ?: defaults.cycleType
                }
                set(value) {
                    if (settings == null) defaults.cycleType = value else settings.cycleType = value
                }
            var time: Long
                get() {
                    return settings?.cycleDuration ?: defaults.cycleDuration
                }
                set(value) {
                    if (settings == null) defaults.cycleDuration = value else settings.cycleDuration = value
                }
        }
    }

    override fun createDialog(): AppCompatDialog {
        // Turns on cancel on outside touch here, but every later updateModeViews call switches it
        // back off.
        return TimeInputDialog(context, settings, this, onConfirm).apply { setCanceledOnTouchOutside(true) }
    }

    override fun bindDialog(dialog: AppCompatDialog) {

    }
}
