package app.input

import android.view.View

/** A panel with a text field whose soft keyboard LazyBindingInit kind 3 hides from [anchorView]'s window. */
interface KeyboardHost {
    val anchorView: View
}
