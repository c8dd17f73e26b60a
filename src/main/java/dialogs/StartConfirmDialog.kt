package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Asks before the control menu of [mode] starts (1: one target, 2: several); [onStart] runs on "Start".
 * [cancelable] lets a tap outside close it.
 */
class StartConfirmDialog(
    private val activity: Activity,
    private val mode: Int,
    private val cancelable: Boolean,
    private val onStart: () -> Unit,
) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(if (mode == 2) R.string.screens_mode_multi else R.string.screens_mode_single)
            .setMessage(R.string.screens_start_confirm)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.screens_start) { dialog, _ ->
                dialog.dismiss()
                onStart()
            }
            .setNegativeButton(R.string.res_9, DismissListener())
            .show()
    }
}
