package app.script.vm

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import com.ixdemex.pudding.PuddingHelper
import userconfig.helper.ControlBarStateHolder
import app.autoclicker.ui.ServiceController
import app.engage.EventLogger
import app.settings.ClickerState
import app.plugin.util.StringDecoder

class ScriptFragAction(val frag: ScriptFrag, val mode: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (mode) {
            0 -> {
                frag.apply {
                    val txt = p1 as TextView
                    val isLocked = ControlBarStateHolder.isRunning()
                    val context = PuddingHelper
                    if (isLocked) {
                        val activity = requireActivity()
                        context.showMessage(context, activity, activity.getString(R.string.script_lock_warning_running), R.drawable.taskbar_circle_64_warning)
                    } else if (ControlBarStateHolder.state.value != ClickerState.IDLE) {
                        val activity = requireActivity()
                        context.showMessage(context, activity, activity.getString(R.string.warning_state_paused), R.drawable.taskbar_circle_64_warning)
                    } else {
                        ControlBarStateHolder.start()
                    }
                    EventLogger.logClick(requireActivity(), StringDecoder.decode("", ""), "")
                    EventLogger.logEvent(requireActivity(), StringDecoder.decode("", ""), "")
                }
            }
            // Toggle between selecting every item and clearing the selection
            else -> {
                frag.apply {
                    val saveAllTxt = p1 as LinearLayoutCompat

                    // Ids of every item currently in the adapter
                    val all = adapter.items
                    val allIds = all.map { it.id.toString() }.toSet()
                    val currentSelection = viewModel.selectedFlow.value
                    if (currentSelection == allIds) {
                        viewModel.selectedFlow.value = emptySet()
                        viewModel.selectedFlow.value.also { viewModel.savedStateHandle[ServiceController.selectionKey] = it }
                    } else {
                        val nextValue = allIds.toMutableSet().apply { add("0") }
                        viewModel.selectedFlow.value = nextValue
                        viewModel.selectedFlow.value.also { viewModel.savedStateHandle[ServiceController.selectionKey] = it }
                    }
                }
            }
        }
    }
}
