package dialogs

import android.content.DialogInterface

/** Closes the dialog it belongs to. */
class DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
