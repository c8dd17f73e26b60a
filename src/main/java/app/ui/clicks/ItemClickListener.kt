package app.ui.clicks

import android.app.Dialog
import android.view.View

/** Click of a dialog's item picked by [kind]; 4: the close button closes the dialog. */
class ItemClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        (target as Dialog).dismiss()
    }
}
