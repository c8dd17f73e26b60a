package app.lifecycle

import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog

/**
 * An overlay panel shown as a dialog: [createDialog] makes it when the panel is created,
 * [bindDialog] fills it, and it is shown and hidden with the panel.
 */
abstract class BaseDialog(context: Context) : BasePanel(context) {

    var dialog: AppCompatDialog? = null

    abstract fun createDialog(): AppCompatDialog

    open fun bindDialog(dialog: AppCompatDialog) {}

    open fun onDialogShown(dialog: AppCompatDialog) {}

    open fun onDialogHidden() {}

    override fun init() {
        val created = createDialog()
        // The service has no activity window: the dialog goes into the accessibility overlay.
        created.window?.setType(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
        created.create()
        bindDialog(created)
        dialog = created
    }

    override fun attach() {
        dialog?.let {
            it.show()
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
    }

    fun dismiss() = destroy()
}
