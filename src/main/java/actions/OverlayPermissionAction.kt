package actions

import android.app.Activity
import app.permission.PermissionManager

/** Action of the overlay consent dialog ([kind] names the screen): opens the system's overlay permission page. */
class OverlayPermissionAction(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        PermissionManager.requestOverlay(target as Activity)
    }
}
