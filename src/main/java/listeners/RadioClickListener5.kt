package listeners

import android.view.View
import app.scenario.Scenario
import app.script.vm.ScriptAdapter

/** Click on a script row's play button ([kind] 3): the scripts tab runs the row's scenario. */
class RadioClickListener5(private val kind: Int, private val adapter: ScriptAdapter, private val item: Scenario) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onScriptClicked(item)
    }
}
