package main

import android.content.DialogInterface
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity

/** The main screen's permission dialog ([kind] 0) was closed: it is forgotten. */
class PermissionDialogDismissListener(private val activity: MainActivity, private val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.permissionDialog = null
    }
}
