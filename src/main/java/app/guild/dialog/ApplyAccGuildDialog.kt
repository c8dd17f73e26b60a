package app.guild.dialog

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.permission.PermissionManager
import android.app.Activity
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import dialog.PermissionConfirmListener

/**
 * Tells why the accessibility service is needed before sending the user to switch it on. Once the
 * user has agreed ([agreed]) and the dialog closes, the listener hears it and the settings open.
 */
class ApplyAccGuildDialog(context: Context, private val listener: PermissionConfirmListener) :
    AppCompatDialog(context) {

    /** Set when the user agreed; read when the dialog closes. */
    @JvmField
    var agreed = false

    init {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_acc_guild_dialog)
        findViewById<TextView>(R.id.screens_acc_guild_ok)?.setOnClickListener {
            agreed = true
            dismiss()
        }
        setOnDismissListener {
            if (agreed) {
                listener.onConfirm()
                ((context as ContextWrapper).baseContext as? Activity)?.let { PermissionManager.requestAccessibility(it) }
            }
        }
    }
}
