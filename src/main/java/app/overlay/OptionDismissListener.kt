package app.overlay

import android.app.Activity
import android.view.ViewGroup
import android.widget.PopupWindow

/** The option popup closed: the dim it laid over the window goes, and its listener is told. */
class OptionDismissListener(private val popup: OptionPopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val root = popup.window?.decorView?.rootView ?: (popup.context as? Activity)?.window?.decorView?.rootView
        (root as? ViewGroup)?.overlay?.clear()
        popup.listener?.onDismiss()
    }
}
