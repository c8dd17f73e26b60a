package app.util

import app.dialog.RunDialogListener
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag

/** The script popup's delete question: yes deletes the script the popup was opened for. */
class ScriptListener(private val frag: ScriptFrag) : RunDialogListener {
    override fun onRightBtnClicked() {
        val script = ScriptFrag.currentScript ?: return
        frag.vm.deleteScripts(listOf(script.id.toString()))
    }
}
