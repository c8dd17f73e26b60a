package accessibility

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService

/** Whether the app's accessibility service (AutoClickerService) is switched on in the system settings. */
object AccessibilityChecker {
    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val service = ComponentName(context, AutoClickerService::class.java)
        val splitter = TextUtils.SimpleStringSplitter(':')
        splitter.setString(enabled)
        for (name in splitter) {
            if (ComponentName.unflattenFromString(name) == service) return true
        }
        return false
    }

    /** [isEnabled] as the permission guide calls it. */
    @JvmStatic
    fun isServiceEnabled(context: Context): Boolean = isEnabled(context)
}
