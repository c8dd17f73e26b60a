package app.adapter

import app.action.ui.MultiModeSettingDialog
import selection.SelectionListener

/** The unit list of the selected action's wait (multi-mode dialog): the chosen unit becomes the wait's. */
class DelegatingAdapter(private val host: MultiModeSettingDialog) : SelectionListener {
    override fun onItemSelected(position: Int) {
        host.onUnitPicked(0, position)
    }
}
