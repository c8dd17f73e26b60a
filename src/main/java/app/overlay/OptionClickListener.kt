/*
 * Handles a tap on one row of the script action popup and dismisses the popup afterwards. The row
 * index fixed at bind time picks the action: 0 opens the edit dialog, 1 launches a duplicate, 2
 * asks for delete confirmation, and 3 starts an export. Every action except the delete
 * confirmation reads the static ScriptFrag.currentScript. Nothing but the dismissal happens when
 * the popup has no scriptFrag attached.
 */
package app.overlay

import android.view.View

import app.script.ui.ScriptEditDialog
import app.dialog.ConfirmDialog
import app.util.ScriptListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import userconfig.helper.DuplicateConfigContinuation
import userconfig.helper.UserConfigHelper
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag

class OptionClickListener(private val popup: ScriptPopup, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        popup.scriptFrag?.let { fragment ->
            when (position) {
                0 -> {
                    // The edit dialog receives the script's current name and the fragment; if no
                    // script is current, nothing opens.
                    val script = ScriptFrag.currentScript
                    if (script != null) {
                        ScriptEditDialog(
                            fragment.requireActivity(),
                            script.name,
                            script,
                            fragment
                        ).show()
                    }
                }

                // The duplicate is launched on UserConfigHelper.scope, so it runs after this click
                // returns, and its result callback ignores the value it gets.
                1 -> {
                    val script = ScriptFrag.currentScript
                    if (script != null) {
                        // The copy reaches the list through the scripts flow; ScriptFrag has no
                        // duplicateScript() to call when it is stored.
                        UserConfigHelper.scope.launch(
                            block = DuplicateConfigContinuation(script, { _: Any? -> }, null)
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
                2 -> {
                    // This only asks for confirmation; ScriptListener(fragment) receives the
                    // user's answer.
                    ConfirmDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.delete),
                        fragment.getString(R.string.config_delete_msg),
                        fragment.getString(R.string.cancel),
                        fragment.getString(R.string.delete),
                        ScriptListener(fragment)
                    ).show()
                }
                3 -> {
                    try {
                        // selectedScripts is cleared before the launcher gets a suggested file
                        // name, for example "Farm.txt" for a script named Farm.
                        ScriptFrag.selectedScripts = null
                        ScriptFrag.currentScript?.let { script ->
                            fragment.overlayLauncher.launch("${script.name}.txt")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs for every position, including any outside 0 to 3, and triggers the popup's dismiss
        // listener.
        popup.dismiss()
    }
}
