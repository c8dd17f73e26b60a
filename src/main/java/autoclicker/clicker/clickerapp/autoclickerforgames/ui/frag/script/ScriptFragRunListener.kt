package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script

import androidx.lifecycle.lifecycleScope
import app.dialog.RunDialogListener
import app.engage.ConfigHelper
import app.engage.EventLogger
import app.plugin.util.StringDecoder
import kotlinx.coroutines.launch

class ScriptFragRunListener (val frag: ScriptFrag) : RunDialogListener {
    override fun onRightBtnClicked() {
        val scriptVm = frag.vm
        val list = frag.viewModel.selectedFlow.value.toList()
        scriptVm.deleteScripts(list)
        frag.lifecycleScope.launch {
            frag.viewModel.markOff()
            try {
                EventLogger.sendParamOnceDefault(
                    frag.requireContext(),
                    StringDecoder.decode("", "")
                )
                EventLogger.sendParam(
                    frag.requireContext(),
                    StringDecoder.decode("", ""),
                    ""
                )
                EventLogger.sendParamOnce(
                    frag.requireContext(), StringDecoder.decode("", ""),
                    EventLogger.join(
                        StringDecoder.decode("", ""),
                        ConfigHelper.getDeviceType(frag.requireContext()),
                        StringDecoder.decode("", "")
                    ),
                    StringDecoder.decode("", "")
                )
                EventLogger.sendParam(
                    frag.requireContext(), StringDecoder.decode("", ""), EventLogger.join(
                        StringDecoder.decode("", ""),
                        ConfigHelper.getDeviceType(frag.requireContext()),
                        StringDecoder.decode("", "")
                    )
                )
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }
        }
    }

}
