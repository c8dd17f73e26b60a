package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import android.content.ComponentName
import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import android.widget.TextView
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/**
 * The permission screen shows each permission's state: accessibility, overlay and battery read "Go" until
 * granted, then "Granted" when the screen comes back. (The troubleshooting screen, which shows the same
 * states, runs the signature checks that halt the JVM here.)
 */
@RunWith(RobolectricTestRunner::class)
class NecessaryPermissionsActivityTest {

    @Test
    fun statesShowGrantedOrNot() {
        val controller = Robolectric.buildActivity(NecessaryPermissionsActivity::class.java).setup()
        val activity = controller.get()
        val rows = listOf(R.id.screens_perm_accessibility_go, R.id.screens_perm_overlay_go, R.id.screens_perm_battery_go)
        val texts = { rows.map { activity.findViewById<TextView>(it).text.toString() } }
        val go = activity.getString(R.string.screens_perm_go)
        val granted = activity.getString(R.string.screens_perm_granted)
        assertEquals(listOf(go, go, go), texts())

        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(activity, AutoClickerService::class.java).flattenToString())
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .setIgnoringBatteryOptimizations(activity.packageName, true)
        controller.pause().resume()
        assertEquals(listOf(granted, granted, granted), texts())
    }
}
