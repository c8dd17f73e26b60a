package app.input

import app.action.model.ClickTargetType
import app.dialog3.TimingSettingsSheet
import app.lifecycle.BaseDialog

/**
 * A numeric field of a timing sheet changed (kind 10): the confirm button follows whether the
 * sheet's values are valid for its gesture.
 */
class InputCallback(private val owner: BaseDialog, private val kind: Int) : (Long) -> Unit {
    override fun invoke(value: Long) {
        val sheet = owner as TimingSettingsSheet
        when (sheet.gestureMode) {
            ClickTargetType.SWIPE -> sheet.validateSwipeInputs()
            ClickTargetType.CLICK -> sheet.validateClickInputs()
            ClickTargetType.IRR_SWIPE -> sheet.validateIrrSwipeInputs()
        }
    }
}
