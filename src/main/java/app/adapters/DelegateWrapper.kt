/*
 * Shows an orange warning tip on a DelayDialog when a masked input finishes. The tip text is a
 * string resource template passed through ValueBridge.formatAndLog.
 */
package app.adapters

import app.action.ui.DelayDialog
import app.lifecycle.BasePanel
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.MaskedEditText
import app.util.bridge.ValueBridge

class DelegateWrapper(val target: Any?) :
    MaskedEditText.OnInputCompleteListener {

    override fun onInputComplete() {
        // This cast throws if target is null or is not a DelayDialog.
        val dialog: BasePanel = target as DelayDialog
        val template = dialog.context.getString(R.string.action_wrong_command_template)
        dialog.showTip(
            R.drawable.ic_warning_orange_24dp,
            ValueBridge.formatAndLog(arrayOf<Any?>(), 1, template, "", ""),
        )
    }

}
