package app.dialog3

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.DialogActionHandler
import app.callbacks.DispatchTask
import app.callbacks.ViewClickAction
import app.codec.clampLongValue
import app.codec.setupNumericInput
import app.engage.EventLogger
import app.lifecycle.BaseDialog
import app.overlay.DismissListener
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import app.scenario.Scenario
import app.scenario.ScenarioEvent.Swipe
import app.settings.ConfigSetting
import app.ui.actions.UiCallback
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.PreviewSwipeView
import constants.ClickerConstants
import app.dialog.AppDialogBase

class IntervalPickerSheet(
    context: Context,
    val title: String,
    val onSelected: (PickerDialog.PickerValueSource) -> Unit,
    val initialConfig: Swipe? = null,
    val fallbackConfig: Scenario? = null
) : BaseDialog(context) {
    init {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    override fun createDialog(): AppCompatDialog {
        val dialog = PickerDialog(context, title, onSelected, initialConfig, fallbackConfig, null)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun setupDialog(dialog: AppCompatDialog) {}

    class PickerDialog(
        context: Context,
        val sourceTag: String,
        val onChanged: (PickerValueSource) -> Unit,
        intervalConfig: Swipe?,
        deviceConfig: Scenario?,
        fallbackSource: ConfigSetting?
    ) : AppDialogBase(context, R.layout.float_interval_dialog, 24) {

        val dialogContext: Context = context

        val valueSource = PickerValueSource(intervalConfig, deviceConfig, fallbackSource)

        var selectedIndex = 0

        var swipeView: PreviewSwipeView? = null
        var titleView: AppCompatTextView? = null
        var summaryView: AppCompatTextView? = null
        var intervalValueView: AppCompatTextView? = null
        var confirmButton: AppCompatTextView? = null
        var inputField: AppCompatEditText? = null
        var progressFrame: FrameLayout? = null

        public override fun bindViews() {
            swipeView = findViewById(R.id.swipeView)
            titleView = findViewById(R.id.title)
            summaryView = findViewById(R.id.tv_range)
            intervalValueView = findViewById(R.id.interval_value)
            confirmButton = findViewById(R.id.confirm)
            inputField = findViewById(R.id.input_field)
            progressFrame = findViewById(R.id.progress_frame)
            var idx = valueSource.getIntervalValue()
            selectedIndex = if (idx == null) 0 else idx
            (inputField as? TextView)?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun afterTextChanged(p0: Editable?) {
                    val s = inputField?.text.toString()
                    val isBelow = if (s.length == 0) true else s.toLong() < ClickerConstants.minValues().get(selectedIndex).toLong()
                    if (isBelow) {
                        setConfirmEnabled(false)
                    } else {
                        setConfirmEnabled(true)
                    }
                }
            })
            titleView?.let { view ->
                ViewClickAction(this, 9).let {
                    ViewUtils.setClickListener(view, it)
                }
            }
            confirmButton?.let { view ->
                DialogActionHandler(this, 6).let {
                    ViewUtils.setClickListener(view, it)
                }
            }
            progressFrame?.let { frame ->
                UiCallback(this, 9).let {
                    ViewUtils.setClickListener(frame) { _ -> it() }
                }
            }
            refreshViews(true)
            swipeView?.postDelayed(DispatchTask(this, 14), 500)
            val logTag = sourceTag
            EventLogger.sendParamOnceIfFlag(context, StringDecoder.decode("", ""), logTag)
            EventLogger.sendParam(context, StringDecoder.decode("", ""), logTag)
        }

        fun setConfirmEnabled(enabled: Boolean) {
            if (enabled) {
                confirmButton?.alpha = 1.0f
                confirmButton?.setEnabled(true)
            } else {
                confirmButton?.alpha = 0.5f
                confirmButton?.setEnabled(false)
            }
        }

        fun refreshViews(updateInput: Boolean) {
            val idx = selectedIndex
            val input = inputField
            input?.let { field ->
                val lowerBound = ClickerConstants.minValues().get(idx).toLong()
                val upperBound = ClickerConstants.maxValues.get(idx).toLong()
                val cb = DelegatingCallback(this, idx, 1)
                field.setupNumericInput(lowerBound, upperBound, onValueChanged = cb)
            }
            summaryView?.let { view ->
                val msg = context.getString(R.string.range_input)
                view.setText(msg)
            }
            summaryView?.textDirection = 3
            intervalValueView?.setText(ClickerConstants.titleResIds.get(idx).toInt())
            if (updateInput) {
                val millis = valueSource.getIntervalMillis()
                val str = millis.toString()
                if (inputField?.isFocused == true) {
                    inputField?.let { field ->
                        field.setText(str)
                    }
                    inputField?.setSelection(str.length)
                } else {
                    inputField?.let { field ->
                        field.setText(str)
                    }
                }
            }
            // The hint is shown only for the first unit while the input is below its minimum
            summaryView?.let { view ->
                val input = inputField
                val value = if (input != null) {
                    input.clampLongValue(
                        ClickerConstants.minValues().get(selectedIndex).toLong(),
                        ClickerConstants.maxValues.get(selectedIndex).toLong(),
                        selectedIndex
                    )
                } else null
                val visibility = if (value!! >= ClickerConstants.minValues().get(selectedIndex).toLong() || selectedIndex != 0) 8 else 0
                view.visibility = visibility
            }
        }

        class PickerValueSource(
            val intervalConfig: Swipe?,
            val deviceConfig: Scenario?,
            val fallbackSource: ConfigSetting?
        ) {
            fun getIntervalValue(): Int? {
                intervalConfig?.let { config ->
                    return config.sdShowType
                }
                deviceConfig?.let { config ->
                    val info = config.info
                    return info?.sdShowType
                }
                fallbackSource?.let { config ->
                    return config.swipeShowType
                }
                return null
            }

            fun getIntervalMillis(): Long? {
                intervalConfig?.let { config ->
                    return config.swipeDurationOrDefault
                }
                deviceConfig?.let { config ->
                    val info = config.info
                    if (info != null) {
                        val type = info.sdShowType
                        // Types 1 and 2 scale the stored value down by 1000 and 60000
                        return when (type) {
                            1 -> info.sd / 1000
                            2 -> (info.sd / 1000) / 60
                            else -> info.sd
                        }
                    }
                    return null
                }
                fallbackSource?.let { config ->
                    return config.getSwipeDurationSeconds()
                }
                return null
            }
        }

        class IntervalSelectListenerAlt(val picker: PickerDialog) : DismissListener {
            override fun onItemSelected(index: Int) {
                picker.selectedIndex = index
                picker.refreshViews(false)
            }
            override fun onDismiss() {}
        }

        class IntervalSelectListener(val picker: PickerDialog) : DismissListener {
            override fun onItemSelected(index: Int) {
                picker.selectedIndex = index
                picker.refreshViews(false)
            }
            override fun onDismiss() {}
        }
    }
}
