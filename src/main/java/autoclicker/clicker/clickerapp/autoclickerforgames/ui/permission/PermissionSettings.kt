package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import android.content.Context
import android.provider.Settings

/** The user's last answer on each permission guide, and whether the overlay permission is granted. */
object PermissionSettings {

    enum class PermissionMode { ON, OFF }

    /** null until the user answered the accessibility guide. */
    @JvmStatic
    var accessibilityMode: PermissionMode? = null

    /** null until the user answered the overlay guide. */
    @JvmStatic
    var overlayMode: PermissionMode? = null

    @JvmStatic
    fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)
}
