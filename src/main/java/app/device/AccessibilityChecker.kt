/*
 * Checks whether one accessibility service is in the system's enabled list, and builds an intent
 * that opens the accessibility settings screen. The check reads the colon-separated
 * ENABLED_ACCESSIBILITY_SERVICES setting and returns false on any exception. The intent carries
 * the service's component name twice: as a top-level extra and inside a fragment-arguments bundle.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils

private const val SERVICE_CLASS_NAME = "AutoClickerService"

fun Context.isAutoClickerServiceEnabled(): Boolean {
    return try {
        val enabledServices = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        )

        // A null or empty setting means no services are enabled, and returning here keeps a null
        // string away from the splitter.
        if (TextUtils.isEmpty(enabledServices)) return false

        val splitter = TextUtils.SimpleStringSplitter(':').apply {
            setString(enabledServices)
        }

        val serviceId = "autoclicker.clicker.clickerapp.autoclickerforgames.service.$SERVICE_CLASS_NAME"

        // This is a substring match, not equality, so the id counts when it appears anywhere
        // inside an entry of the form package/class.
        splitter.any { it.contains(serviceId) }
    } catch (error: Throwable) {
        error.printStackTrace()
        false
    }
}

fun createAccessibilitySettingsIntent(): Intent {
    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        val bundle = Bundle()
        val componentName = "autoclicker.clicker.autoclickerapp.autoclickerforgames/$SERVICE_CLASS_NAME"
        val extraFragmentArgKey = ":settings:fragment_args_key"
        bundle.putString(extraFragmentArgKey, componentName)

        intent.putExtra(extraFragmentArgKey, componentName)
        intent.putExtra(":settings:show_fragment_args", bundle)

        return intent
}
