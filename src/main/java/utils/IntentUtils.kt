package utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object IntentUtils {
    /** Whether some activity on the device answers [intent]. */
    @JvmStatic
    fun isIntentAvailable(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
}
