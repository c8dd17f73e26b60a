package app.result

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.script.vm.ScriptFragCallback
import app.script.vm.ScriptFragDialogAction
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import userconfig.helper.UserConfigHelper

/** Results of the scripts tab's document pickers, picked by kind (13: the document an export is written to). */
class ResultHandler(private val frag: ScriptFrag, private val kind: Int) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        // A cancelled picker gives no Uri and nothing is exported.
        val uri = result ?: return
        val context = frag.requireContext()
        // A batch selection wins; otherwise the script whose popup started the export is written.
        val selected = ScriptFrag.selectedScripts
        if (selected != null) {
            UserConfigHelper.exportConfigs(context, ArrayList(selected), uri, ScriptFragCallback(frag, 0))
        } else {
            ScriptFrag.currentScript?.let {
                UserConfigHelper.exportConfig(context, it, uri, ScriptFragDialogAction(frag, 0))
            }
        }
    }
}
