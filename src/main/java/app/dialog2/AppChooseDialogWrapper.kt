package app.dialog2

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import app.engage.AppListHelper
import app.lifecycle.BaseDialog
import app.ui.actions.UiCallback
import userconfig.helper.ScreenGeometry

class AppChooseDialogWrapper(
    context: Context,
    val selectedItem: String?,
    val onItemSelected: (AppListHelper.AppInfo) -> Unit
) : BaseDialog(context) {

    val visibilityListener = UiCallback(this, 6)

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
