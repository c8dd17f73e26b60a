package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import android.app.Activity
import app.permission.PermissionManager

/** Takes the user to the system page where the accessibility service is turned on. */
object PermissionAccess {

    /** [onOpened] runs once the settings page was asked for. */
    @JvmStatic
    fun request(activity: Activity, onOpened: (() -> Unit)?) {
        PermissionManager.requestAccessibility(activity)
        onOpened?.invoke()
    }
}
