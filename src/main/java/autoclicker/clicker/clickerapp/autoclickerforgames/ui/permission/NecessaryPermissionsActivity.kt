package autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission

import accessibility.AccessibilityChecker
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.permission.PermissionManager
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import device.DeviceChecker

/**
 * The permissions the clicker needs, each with its state and a button to the system page that grants it:
 * the accessibility service, drawing over other apps, notifications and running in the background.
 * The states are read again whenever the screen comes back.
 */
class NecessaryPermissionsActivity : AppCompatActivity() {

    /** The battery (background) page was opened from here. */
    var protectPermissionRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_necessary_permissions)
        findViewById<TextView>(R.id.screens_perm_accessibility_go).setOnClickListener {
            PermissionManager.requestAccessibility(this)
        }
        findViewById<TextView>(R.id.screens_perm_overlay_go).setOnClickListener {
            PermissionManager.requestOverlay(this)
        }
        findViewById<TextView>(R.id.screens_perm_notification_go).setOnClickListener {
            PermissionManager.notifGranted = true
            open(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            )
        }
        findViewById<TextView>(R.id.screens_perm_battery_go).setOnClickListener {
            protectPermissionRequested = true
            open(
                Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))
            )
        }
        findViewById<TextView>(R.id.screens_perm_done).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        showState(R.id.screens_perm_accessibility_go, AccessibilityChecker.isEnabled(this))
        showState(R.id.screens_perm_overlay_go, PermissionManager.hasOverlay(this))
        showState(
            R.id.screens_perm_notification_go,
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || PermissionManager.hasNotif(this)
        )
        showState(R.id.screens_perm_battery_go, DeviceChecker.getInstance().isReady(this))
    }

    /** A granted permission shows "Granted" and its button no longer works. */
    private fun showState(buttonId: Int, granted: Boolean) {
        val button = findViewById<TextView>(buttonId)
        button.isEnabled = !granted
        button.setText(if (granted) R.string.screens_perm_granted else R.string.screens_perm_go)
    }

    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    companion object
}
