package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import android.content.Context
import accessibility.AccessibilityChecker
import app.permission.PermissionManager
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/** What the permission guide tells the user to switch on. */
object PermissionStatus {

    /** The request the guide was opened for (0: the accessibility service). */
    @JvmField
    var code = 0

    /** The names of the permissions still to switch on: the accessibility service, then drawing over other apps. */
    @JvmStatic
    fun grantedNames(context: Context): List<String> {
        val names = ArrayList<String>()
        if (!AccessibilityChecker.isEnabled(context)) names.add(context.getString(R.string.screens_perm_accessibility))
        if (!PermissionManager.hasOverlay(context)) names.add(context.getString(R.string.screens_perm_overlay))
        return names
    }
}
