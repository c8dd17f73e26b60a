package actions

import app.locale.LocaleUtils
import app.permission.PermissionManager

/** Whether the app may draw over other apps ([kind] 0: read for the troubleshooting screen). */
class OverlayStateProvider(private val kind: Int) : () -> Boolean {
    override fun invoke(): Boolean = PermissionManager.hasOverlay(LocaleUtils.getAppContext)
}
