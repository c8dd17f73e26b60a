package app.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.action.ui.DurationDialog
import app.clicker.menu.ControlMenu
import app.dialog.ConfirmDialog
import app.dialog2.AccessibilityWithBatteryApplyDialog
import app.dialog2.IconListAdapter
import app.permission.PermissionManager
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import userconfig.helper.ControlMenuTracker

/**
 * Runs the callback selected by [kind] against [target]: called without an argument (a button action
 * of the main screen), or with one (a clicked view, a dialog's answer, a position).
 */
class ClickAction2(private val target: Any, private val kind: Int) : () -> Unit, (Any?) -> Unit {

    // The overlay tip's "Allow" (kind 0): asks for the overlay permission; onResume goes on once granted.
    override fun invoke() {
        PermissionManager.requestOverlay(target as MainActivity)
    }

    override fun invoke(value: Any?) {
        when (kind) {
            // The confirming button of a ConfirmDialog runs its listener and closes it.
            3 -> {
                val dialog = target as ConfirmDialog
                dialog.listener.signOut()
                dialog.dismiss()
            }
            // Leaving the control menu with unsaved changes: save (through the settings dialog) or discard.
            4 -> {
                val menu = target as ControlMenu
                if (value as Boolean) {
                    ControlMenuTracker.lastKnownPosB = 0
                    menu.showSettingsDialog(true)
                } else {
                    // Nothing left to keep: leaving again goes straight out.
                    ControlMenuTracker.lastModelKey = menu.model?.serializeScenario()
                    menu.requestStart()
                }
            }
            // "Open settings" of the battery tip: asks to ignore battery optimisation, checked again on focus.
            5 -> {
                val dialog = target as AccessibilityWithBatteryApplyDialog
                val context = dialog.context
                dialog.checkPermissionOnFocus = true
                try {
                    context.startActivity(
                        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + context.packageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A row of the app list was tapped: it becomes the selected one and is reported.
            6 -> {
                val adapter = target as IconListAdapter
                val position = value as Int
                val previous = adapter.selectedIndex
                adapter.selectedIndex = position
                if (previous >= 0) adapter.notifyItemChanged(previous, 1)
                adapter.notifyItemChanged(position, 1)
                adapter.callback.invoke(adapter.items[position])
            }
            // The confirming button of the duration dialog saves the edited values.
            else -> {
                val dialog = target as DurationDialog
                dialog.isUnchanged()
                dialog.commitChanges()
            }
        }
    }
}
