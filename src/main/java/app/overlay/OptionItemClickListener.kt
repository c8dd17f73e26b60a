package app.overlay

import android.view.View

/**
 * A row of the option popup was tapped: the listener gets the option's place in the popup's own
 * list (the rows show the selected option first), then the popup closes.
 */
class OptionItemClickListener(
    private val popup: OptionPopup,
    private val adapter: OptionPopup.OptionAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val option = adapter.items[position]
        popup.listener?.onItemSelected(popup.items.indexOf(option))
        popup.dismiss()
    }
}
