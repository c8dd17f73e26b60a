package preference

import app.action.ui.MultiModeSettingDialog
import selection.SelectionListener

/** The unit list of the selected swipe's duration (multi-mode dialog): the chosen unit becomes the duration's. */
class PreferenceStore(private val host: MultiModeSettingDialog) : SelectionListener {
    override fun onItemSelected(position: Int) {
        host.onUnitPicked(2, position)
    }
}
