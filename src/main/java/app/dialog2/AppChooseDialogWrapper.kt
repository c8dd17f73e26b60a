package app.dialog2

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import app.engage.AppListHelper
import app.lifecycle.BaseDialog
import userconfig.helper.ScreenGeometry

class AppChooseDialogWrapper(
    context: Context,
    val selectedItem: String?,
    val onItemSelected: (AppListHelper.AppInfo) -> Unit
) : BaseDialog(context) {

    /** The screen turned: the chooser's window fills the new screen again. */
    val visibilityListener: (Int) -> Unit = {
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun createDialog(): AppCompatDialog {
        return AppChooseDialog(context, selectedItem, onItemSelected)
    }

    override fun onDialogShown(dialog: AppCompatDialog) {
        ScreenGeometry.instance.addListener(visibilityListener)
    }

    override fun onDialogHidden() {
        super.onDialogHidden()
        ScreenGeometry.instance.removeListener(visibilityListener)
    }
}
