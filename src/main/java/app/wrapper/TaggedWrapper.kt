package app.wrapper

import app.action.ui.MultiModeSettingDialog
import selection.SelectionListener

/** The unit list of the selected tap's duration (multi-mode dialog, kind 7): the chosen unit becomes the duration's. */
class TaggedWrapper(private val host: MultiModeSettingDialog, private val kind: Int) : SelectionListener {
    override fun onItemSelected(position: Int) {
        host.onUnitPicked(1, position)
    }
}
