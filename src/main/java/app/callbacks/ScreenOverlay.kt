package app.callbacks

import android.content.Context
import android.content.Intent
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.NecessaryPermissionsActivity

/** What the clicker tab shows while the accessibility service is not running: the permissions it needs. */
object ScreenOverlay {

    @JvmStatic
    fun show(context: Context) {
        context.startActivity(Intent(context, NecessaryPermissionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
