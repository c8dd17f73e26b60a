package app.callbacks

import android.content.Context
import app.lifecycle.BasePanel

/**
 * A popup panel of the accessibility overlay, [width] pixels wide: its root is a
 * [KeyAwareFrameLayout] (Back closes it), its window params come from LazyBindingInit kind 0 and
 * ImageClickListener kind 0 closes it from its close icon. Nothing in this version opens one.
 */
class PopupOverlay(context: Context, val width: Int) : BasePanel(context) {
    fun close() = destroy()
}
