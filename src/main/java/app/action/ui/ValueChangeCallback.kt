/*
 * Handles two DurationDialog callbacks by type. Type 0 marks the save as clicked and runs
 * onSaveClick. Any other type copies a picked interval into the draft and the end field.
 */
package app.action.ui

import android.widget.RelativeLayout
import app.dialog3.IntervalPickerSheet.PickerDialog.PickerValueSource

// Callbacks of the duration dialog, chosen by type
class ValueChangeCallback(
    private val owner: DurationDialog,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                p1 as RelativeLayout
                owner.saveClicked = true
                owner.onSaveClick()
            }

            else -> {
                val mode = p1 as PickerValueSource
                // A null interval value is stored as 0. The end view is refreshed before the
                // millis text is written and the cursor is moved to its end.
                owner.getDraft().sdShowType = mode.getIntervalValue() ?: 0
                owner.updateEndView()
                owner.endInput.setText(mode.getIntervalMillis().toString())
                owner.endInput.setSelection(owner.endInput.text?.length ?: 0)
            }
        }
    }
}
