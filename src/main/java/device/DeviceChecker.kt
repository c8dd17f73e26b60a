package device

import android.content.Context
import android.os.PowerManager

/** Whether the device lets the app run in the background: battery optimisation is off for the app. */
class DeviceChecker {
    fun isReady(context: Context): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return false
        return power.isIgnoringBatteryOptimizations(context.packageName)
    }

    companion object {
        private val shared by lazy { DeviceChecker() }

        @JvmStatic
        fun getInstance(): DeviceChecker = shared
    }
}
