package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import android.app.Activity
import app.permission.PermissionManager

/** State of the accessibility request of the permission guide screens. */
object PrefKeys {

    /** Where the last request came from. */
    enum class RequestSource { NONE, GUIDE }

    /** Set once the guide page was shown. */
    @JvmField
    var granted = false

    @JvmField
    var requestSource = RequestSource.NONE

    /** Sends the user to the accessibility settings (when no dialog is needed first). */
    @JvmStatic
    fun requestPermission(needsDialog: Boolean, activity: Activity) {
        PermissionManager.requestAccessibility(activity)
    }
}
