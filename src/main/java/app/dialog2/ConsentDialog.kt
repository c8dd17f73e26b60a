package app.dialog2

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Asks for a permission before the system page opens; [kind] 4 is the overlay ("display over other apps")
 * permission. "Allow" runs [onAllow] and closes the dialog. [title] replaces the default title when given.
 */
class ConsentDialog(
    activity: Activity,
    private val title: String?,
    private val onAllow: () -> Unit,
    private val kind: Int,
) : AppCompatDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_dialog_consent)
        val titleView = findViewById<TextView>(R.id.screens_consent_title)
        if (title != null) titleView?.text = title else titleView?.setText(R.string.screens_overlay_title)
        findViewById<TextView>(R.id.screens_consent_allow)?.setOnClickListener {
            onAllow()
            dismiss()
        }
        findViewById<TextView>(R.id.screens_consent_cancel)?.setOnClickListener { dismiss() }
    }

    /** Goes on to the system page as "Allow" does (ToggleCheckListener, ClickAction kind 7). */
    fun openPermissionSettings() {
        onAllow()
        dismiss()
    }
}
