package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import android.app.Activity
import app.permission.PermissionManager

/** Asks for the accessibility service when a screen needs it, remembering which screen asked. */
object PermissionHelper {

    /** Who asked last: 2 is the scripts tab (its pending scenario runs once the service is on). */
    @JvmField
    var origin = 0

    /** Sends the user to switch the accessibility service on. */
    @JvmStatic
    fun request(activity: Activity) {
        PermissionManager.requestAccessibility(activity)
    }
}
