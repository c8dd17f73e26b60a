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
                    val context = PuddingHelper.instance
                    if (isLocked) {
                        val activity = requireActivity()
                        context.showMessage(activity, activity.getString(R.string.script_lock_warning_running), R.drawable.taskbar_circle_64_warning)
                    } else if (ControlBarStateHolder.state.value != ClickerState.IDLE) {
                        val activity = requireActivity()
                        context.showMessage(activity, activity.getString(R.string.warning_state_paused), R.drawable.taskbar_circle_64_warning)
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
                    val all = getScriptAdapter().items
                    val allIds = all.map { it.id }.toSet()
                    val currentSelection = serviceController.selectedFlow.value
                    if (currentSelection == allIds) {
                        serviceController.selectedFlow.value = emptySet()
                        serviceController.selectedFlow.value.also { serviceController.savedStateHandle.save(it, ServiceController.SELECTED_KEY) }
                    } else {
                        val nextValue = allIds.toMutableSet().apply { add(0L) }
                        serviceController.selectedFlow.value = nextValue
                        serviceController.selectedFlow.value.also { serviceController.savedStateHandle.save(it, ServiceController.SELECTED_KEY) }
                    }
                }
            }
        }
    }
}
