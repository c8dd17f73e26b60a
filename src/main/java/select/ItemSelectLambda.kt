package select

import android.view.View
import app.scenario.Scenario
import app.script.vm.ScriptAdapter

/** Click on a script row's app icon ([kind] 3): choose the app the scenario is tied to. */
class ItemSelectLambda(private val kind: Int, private val adapter: ScriptAdapter, private val item: Scenario) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.showRenameDialog(item)
    }
}
