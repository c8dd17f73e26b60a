package app.dialog3

import android.view.View
import constants.ClickerConstants

/**
 * The swipe duration typed in the interval picker (unit [index]): confirm is allowed from the
 * unit's minimum, and below it the range hint shows (milliseconds only).
 */
class DelegatingCallback(
    private val dialog: IntervalPickerSheet.PickerDialog,
    private val index: Int,
    private val kind: Int,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        val below = value < ClickerConstants.minValues()[index]
        dialog.setConfirmEnabled(!below)
        dialog.summaryView?.visibility = if (below && index == 0) View.VISIBLE else View.GONE
    }
}
