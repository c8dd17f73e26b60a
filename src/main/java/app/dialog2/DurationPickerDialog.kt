package app.dialog2

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.callbacks.ActionHandler
import app.dialog.AppDialogBase
import app.overlay.DismissListener
import app.permission.AssetReader
import app.plugin.util.ViewUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import constants.ClickerConstants
import userconfig.helper.ClickPrefs

/**
 * The default wait between actions, asked once: a number and its unit. Confirm saves it as the
 * default (callbacks.ActionHandler kind 7), then [onConfirm] runs.
 */
class DurationPickerDialog(
    context: Context,
    @JvmField var selectedIndex: Int,
    private val showSuggestion: Boolean,
    @JvmField val onConfirm: () -> Unit,
) : AppDialogBase(context, R.layout.dialog_duration_picker, 24) {

    lateinit var confirmButton: TextView
    lateinit var inputField: EditText
    /** Says the suggested wait when the value is below it. */
    lateinit var labelView: View
    private lateinit var unitText: TextView

    override fun bindViews() {
        confirmButton = findViewById(R.id.duration_picker_confirm)!!
        inputField = findViewById(R.id.duration_picker_input)!!
        labelView = findViewById(R.id.duration_picker_label)!!
        unitText = findViewById(R.id.duration_picker_unit)!!
        val unitFrame = findViewById<FrameLayout>(R.id.duration_picker_unit_frame)!!
        selectedIndex = selectedIndex.coerceIn(0, ClickerConstants.unitLabelRes.size - 1)
        val current = ClickPrefs.cachedSetting ?: ClickPrefs.defaultSetting
        inputField.setText(AssetReader.toUnit(selectedIndex, current.gapBetweenAct).toString())
        labelView.visibility = if (showSuggestion) View.VISIBLE else View.GONE
        updateUnit()
        ViewUtils.setClickAction(unitFrame, DialogClickHandler(0, unitFrame, this))
        ViewUtils.setClickAction(confirmButton, ActionHandler(this, 7))
    }

    fun updateUnit() {
        unitText.setText(ClickerConstants.unitLabelRes[selectedIndex])
    }

    fun close() = dismiss()

    /** The unit list's answer: the chosen unit becomes the wait's unit. */
    class SelectionHandler(private val dialog: DurationPickerDialog) : DismissListener {
        override fun onItemSelected(position: Int) {
            dialog.selectedIndex = position
            dialog.updateUnit()
        }

        override fun onDismiss() {}
    }

    companion object {
        /** Keeps [value] ms, shown in unit [index], as the default wait of new actions. */
        @JvmStatic
        fun saveDefault(index: Int, value: Long) {
            val setting = (ClickPrefs.cachedSetting ?: ClickPrefs.defaultSetting).copy(
                gapBetweenAct = value,
                gapShowType = index,
            )
            ClickPrefs.cachedSetting = setting
        }
    }
}
