package app.script.vm

import androidx.cardview.widget.CardView

import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import com.ixdemex.pudding.PuddingHelper
import app.engage.ConfigHelper
import app.engage.EventLogger
import app.engage.RateUsManager
import app.plugin.util.StringDecoder

class ScriptFragCallback(val frag: ScriptFrag, val mode: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                frag.apply {
                    val result = p1 as Boolean
                    val context = PuddingHelper
                    if (result) {
                        context.showWarning(requireActivity(), R.string.label_delete)
                        RateUsManager.maybeShowRateUs(1, requireActivity())
                        viewModel.markOff()
                        try {
                            EventLogger.logAction(requireContext(), StringDecoder.decode("", ""))
                            EventLogger.logEvent(requireContext(), StringDecoder.decode("", ""), "")
                            EventLogger.logEventWithKey(
                                requireContext(),
                                StringDecoder.decode("", ""),
                                EventLogger.join(
                                    StringDecoder.decode("", ""),
                                    ConfigHelper.getDeviceType(requireContext()),
                                    StringDecoder.decode("", "")
                                ),
                                StringDecoder.decode("", "")
                            )
                            EventLogger.logEvent(
                                requireContext(),
                                StringDecoder.decode("", ""),
                                EventLogger.join(
                                    StringDecoder.decode("", ""),
                                    ConfigHelper.getDeviceType(requireContext()),
                                    StringDecoder.decode("", "")
                                )
                            )
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    } else {
                        context.showInfo(requireActivity(), R.string.cancelled_task)
                    }
                    ScriptFrag.selectedScripts = null
                }
            }
            else -> {
                frag.apply {
                    p1 as CardView
                    // Selected items with a real id only
                    val selection = viewModel.selectedFlow.value
                    val toSave = ArrayList(adapter.items.filter { it.id > 0 && it.id.toString() in selection })
                    ScriptFrag.selectedScripts = toSave
                    if (toSave.isNotEmpty()) {
                        val defaultName = if (toSave.size == 1) toSave[0].name else getString(R.string.label_all_scripts)
                        overlayLauncher.launch("$defaultName.txt")
                    }
                }
            }
        }
    }
}
