package app.callbacks

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.dialog3.IntervalPickerSheet
import app.overlay.DismissListener
import app.overlay.OptionPopup

/**
 * A click on a picker dialog's view, picked by [kind]; 9: the unit of the swipe-duration picker is
 * chosen from a popup under the tapped view, and the dialog takes its limits and label.
 */
class ViewClickAction(private val target: Any, private val kind: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        val dialog = target as IntervalPickerSheet.PickerDialog
        val imm = view.context.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        OptionPopup(view.context, dialog.selectedIndex).showAt(view, object : DismissListener {
            override fun onItemSelected(position: Int) {
                dialog.selectedIndex = position
                dialog.refreshViews(false)
            }

            override fun onDismiss() {}
        }, null)
    }
}
