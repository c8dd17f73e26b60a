package app.script.vm

import androidx.cardview.widget.CardView

import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFragRunListener
import com.ixdemex.pudding.PuddingHelper
import app.dialog.ConfirmDialog
import app.engage.ConfigHelper
import app.engage.EventLogger
import app.engage.RateUsManager
import app.plugin.util.StringDecoder

class ScriptFragDialogAction(val frag: ScriptFrag, val mode: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (mode) {
            0 -> {
                frag.apply {
                    val txt = p1 as Boolean
                    val context = PuddingHelper
                    if (txt) {
                        context.showWarning(requireActivity(), R.string.label_delete)
                        RateUsManager.maybeShowRateUs(1, requireActivity())
                        try {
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
                }
            }
            else -> {
                frag.apply {
                    p1 as CardView
                    val currentSelection = viewModel.selectedFlow.value
                    val count = currentSelection.size - 1
                    ConfirmDialog(
                        requireActivity(),
                        getString(2131951817),
                        if (count > 1) getString(R.string.msg_delete_many, count.toString()) else getString(R.string.msg_are_you_sure_to_delete_this_script),
                        getString(R.string.label_no),
                        getString(2131951817),
                        ScriptFragRunListener(frag)
                    ).show()
                }
            }
        }
    }
}
