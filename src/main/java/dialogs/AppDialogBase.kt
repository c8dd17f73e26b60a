package dialogs

import android.app.Activity
import androidx.appcompat.app.AppCompatDialog
import android.os.Bundle
import android.widget.TextView
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Tip of the main screen that asks for the overlay permission: "Allow" runs [onConfirm], "Later" runs
 * [onCancel]; [onClose] runs when either closes it.
 */
class AppDialogBase(
    activity: Activity,
    private val onCancel: () -> Unit,
    private val onConfirm: () -> Unit,
) : AppCompatDialog(activity) {

    var onClose: (() -> Any?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_dialog_overlay_tip)
        setCancelable(false)
        findViewById<TextView>(R.id.screens_tip_confirm)?.setOnClickListener {
            onConfirm()
            onClose?.invoke()
        }
        findViewById<TextView>(R.id.screens_tip_cancel)?.setOnClickListener {
            onCancel()
            onClose?.invoke()
            dismiss()
        }
    }
}
