package callbacks

import android.app.Activity
import android.view.View
import app.permission.PermissionManager

/**
 * A permission row of the troubleshooting screen: [kind] 0 opens the accessibility settings, 1 the
 * page that lets the app draw over other apps.
 */
class PermissionActionHandler(private val activity: Activity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 0) {
            PermissionManager.requestAccessibility(activity)
        } else {
            PermissionManager.requestOverlay(activity)
        }
    }
}
