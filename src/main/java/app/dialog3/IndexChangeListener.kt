package app.dialog3

import android.view.View
import app.action.ui.DurationDialog
import constants.ClickerConstants

/**
 * A value of the duration dialog changed while shown in unit [index]: kind 2 the wait (its warning
 * shows below the suggested wait), kind 1 the swipe's duration (its hint shows below the minimum).
 * Both show only for milliseconds (unit 0).
 */
class IndexChangeListener(
    private val dialog: DurationDialog,
    private val index: Int,
    private val kind: Int,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        if (kind == 2) {
            val warn = index == 0 && value < ClickerConstants.gapSuggestedValues[index]
            dialog.detailText?.visibility = if (warn) View.VISIBLE else View.GONE
        } else {
            val warn = index == 0 && value < ClickerConstants.secondaryMin()[index]
            dialog.hintText?.visibility = if (warn) View.VISIBLE else View.GONE
        }
    }
}
