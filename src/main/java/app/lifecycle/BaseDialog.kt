package app.lifecycle

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog

/**
 * An overlay panel shown as a dialog: [createDialog] makes it when the panel is created, the bind
 * hooks fill it, and it is shown and hidden with the panel.
 */
abstract class BaseDialog(context: Context) : BasePanel(context) {

    var dialog: Dialog? = null

    abstract fun createDialog(): Dialog

    // The subclasses fill the dialog under one of these names.
    open fun bindDialog(dialog: AppCompatDialog) {}
    open fun bindViews(dialog: AppCompatDialog) {}
    open fun setupDialog(dialog: AppCompatDialog) {}

    // Shown: the subclasses take the dialog under either type.
    open fun onDialogShown(dialog: AppCompatDialog) {}
    open fun onDialogShown(dialog: Dialog) {}

    open fun onDialogHidden() {}

    open fun onDialogDismissed() {}

    override fun init() {
        val created = createDialog()
        // The service has no activity window: the dialog goes into the accessibility overlay.
        created.window?.setType(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
        // Set before the bind hooks, which may reach the dialog through this field.
        dialog = created
        created.create()
        if (created is AppCompatDialog) {
            bindDialog(created)
            bindViews(created)
            setupDialog(created)
        }
        dialog = created
    }

    override fun attach() {
        dialog?.let {
            it.show()
            if (it is AppCompatDialog) onDialogShown(it)
            onDialogShown(it)
        }
    }

    override fun detach() {
        dialog?.hide()
        onDialogHidden()
    }

    override fun release() {
        dialog?.dismiss()
        dialog = null
        onDialogDismissed()
    }

    fun dismiss() = destroy()

    fun close() = destroy()
}
