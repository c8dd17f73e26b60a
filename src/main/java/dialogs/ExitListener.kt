package dialogs

import android.app.Activity
import android.content.DialogInterface

/** Closes the dialog and leaves the app: the activity and its task are finished. */
class ExitListener(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finishAffinity()
    }
}
