package app.action

import app.action.ui.DurationDialog
import app.auth.LoginListener
import app.auth.LoginManager
import app.dialog.AccountSheet
import app.dialog2.AppChooseDialog
import app.dialog2.IconListAdapter
import com.google.firebase.auth.FirebaseUser

/**
 * The confirming answers of three dialogs (R8-merged, picked by [kind]): 3 the account sheet's
 * signed-out card starts the sign-in; 6 the app chooser takes the app selected in its list; 8 the
 * duration dialog's "save the changes?" question saves them (yes) or leaves them (no).
 */
class PositiveButtonClickListener(private val target: Any, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            3 -> {
                val sheet = target as AccountSheet
                LoginManager.startLogin(sheet.activity, object : LoginListener {
                    override fun onCancel() {}

                    override fun onSuccess(user: FirebaseUser) {
                        sheet.dismiss()
                    }

                    override fun onError(e: Exception) {}
                })
            }
            6 -> {
                val dialog = target as AppChooseDialog
                val adapter = dialog.recyclerView?.adapter as? IconListAdapter
                adapter?.items?.getOrNull(adapter.selectedIndex)?.let { dialog.onItemSelected(it) }
                dialog.dismiss()
            }
            else -> {
                val dialog = target as DurationDialog
                if (value == true) {
                    dialog.commitChanges()
                } else {
                    dialog.checkOnClose = false
                    dialog.dismiss()
                }
            }
        }
    }
}
