package rows

import android.view.View
import app.scenario.Scenario
import app.script.vm.ScriptAdapter

/** Click on a script row ([kind] 1): in selection mode the row is selected or unselected. */
class RowClickListener(private val kind: Int, private val adapter: ScriptAdapter, private val item: Scenario) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.toggleSelection(item)
    }
}
