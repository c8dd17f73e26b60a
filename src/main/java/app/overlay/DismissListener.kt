package app.overlay

import selection.SelectionListener

/** A picker's listener that is also told when the picker closes. */
interface DismissListener : SelectionListener {
    fun onDismiss()
}
