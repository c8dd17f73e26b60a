package app.permission

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * The permissions the clicker needs: the accessibility service, drawing over other apps (overlay) and
 * notifications. A request sends the user to the system page; when the screen resumes, the has-checks
 * tell whether the request came back granted or denied.
 */
class PermissionManager {

    /** The decoder of the permission guide's bundled step data: there only when the native decoder is loaded. */
    val contentDecoder: ltd.sd.decode.Decoder?
        get() = if (ltd.sd.decode.Decoder.loaded) ltd.sd.decode.Decoder() else null

    enum class Result { NONE, GRANTED, DENIED }

    /** An overlay request is open (made and not reset): the guide screen waits on it. */
    fun isReady(): Boolean = overlayGranted

    fun hasOverlayPermission(context: Context): Boolean = hasOverlay(context)

    /** The request and callback waiting on the background ("protect") permission page; a new request clears them. */
    @JvmField
    val pendingRequest = java.util.concurrent.atomic.AtomicReference<Any?>()

    @JvmField
    val pendingCallback = java.util.concurrent.atomic.AtomicReference<Any?>()

    /** The settings page of the background permission. */
    @JvmField
    var currentPermission: String = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS

    /** Opens the settings page [action] for this app (its general page when the app's own is missing). */
    fun requestPermission(activity: Activity, action: String) {
        try {
            activity.startActivity(Intent(action, Uri.parse("package:" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            } catch (e2: ActivityNotFoundException) {
                e2.printStackTrace()
            }
        }
    }

    companion object {
        /** 0 while the accessibility page is open for a start request; -1 when nothing waits. */
        @JvmStatic
        var requestState = -1

        /** An overlay request was made and has not been reset. */
        @JvmStatic
        var overlayGranted = false

        @JvmStatic
        var overlayResult = Result.NONE

        /** A notification request was made and has not been reset. */
        @JvmStatic
        var notifGranted = false

        @JvmStatic
        var notifState = Result.NONE

        private val shared by lazy { PermissionManager() }

        @JvmStatic
        fun getInstance(): PermissionManager = shared

        @JvmStatic
        fun hasOverlay(context: Context): Boolean {
            val granted = Settings.canDrawOverlays(context)
            overlayResult = when {
                granted -> Result.GRANTED
                overlayGranted -> Result.DENIED
                else -> Result.NONE
            }
            return granted
        }

        @JvmStatic
        fun hasNotif(context: Context): Boolean {
            val granted = NotificationManagerCompat.from(context).areNotificationsEnabled()
            notifState = when {
                granted -> Result.GRANTED
                notifGranted -> Result.DENIED
                else -> Result.NONE
            }
            return granted
        }

        /** Opens the system's accessibility settings. */
        @JvmStatic
        fun requestAccessibility(activity: Activity) {
            try {
                activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /** Opens the system page that lets the app draw over other apps. */
        @JvmStatic
        fun requestOverlay(activity: Activity) {
            overlayGranted = true
            try {
                activity.startActivity(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
                )
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
            }
        }

        @JvmStatic
        fun reset() {
            overlayGranted = false
            overlayResult = Result.NONE
            notifGranted = false
            notifState = Result.NONE
        }
    }
}
