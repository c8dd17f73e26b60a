package autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script

import android.view.View
import app.engage.ConfigHelper
import app.scenario.Scenario
import kotlinx.coroutines.flow.FlowCollector

class ScriptListCollector(val frag: ScriptFrag) : FlowCollector<List<Scenario>?> {
    override suspend fun emit(value: List<Scenario>?) {
        val adapter = frag.adapter
        val items = adapter.items
        items.clear()
        if (value != null) {
            items.addAll(value)
        }
        // A non-empty list gets one extra trailing entry
        if (items.isNotEmpty()) {
            items.add(Scenario(mode = -1, name = "", gapBetweenCycles = 0, isCycle = false, cycleDuration = 0, cycleType = 0, cycleReps = 0))
        }
        adapter.notifyDataSetChanged()
        if (!value.isNullOrEmpty() || frag.viewBinding.emptyLayout.visibility == View.VISIBLE) {
            if (!value!!.isEmpty() && frag.viewBinding.emptyLayout.visibility == View.VISIBLE) {
                frag.viewBinding.emptyLayout.visibility = View.INVISIBLE
                frag.viewBinding.scriptList.visibility = View.VISIBLE
            }
        } else {
            frag.viewBinding.emptyLayout.visibility = View.VISIBLE
            frag.viewBinding.scriptList.visibility = View.INVISIBLE
        }
        try {
            if (ConfigHelper.isTypeIEnabled(frag.requireContext())) {
                frag.viewBinding.selectCard.visibility =
                    if (frag.viewModel.enabledState.value || value!!.isEmpty()) View.GONE else View.VISIBLE
            }
        } catch (e12: Throwable) {
            e12.printStackTrace()
        }
    }
}
