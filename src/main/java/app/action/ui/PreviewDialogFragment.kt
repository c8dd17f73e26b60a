package app.action.ui

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.DialogFragment

/**
 * A full-screen preview shown as a dialog fragment. Its dialog is a [PreviewDialog] (app.ui.DialogViewProvider
 * kind 3 makes one) that app.callbacks.ClickAction kind 12 dismisses.
 */
class PreviewDialogFragment : DialogFragment() {

    class PreviewDialog(context: Context, theme: Int) : Dialog(context, theme) {
        /** The window feature the preview was set up with. */
        var windowFeature = 0

        fun setDisplayMode(mode: Int) {
            windowFeature = mode
        }
    }
}
