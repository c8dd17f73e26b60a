package app.script.vm

import android.view.View
import app.scenario.Scenario

/** Long press on a script row: selection mode begins with this row selected. */
class ItemLongClickListener(private val adapter: ScriptAdapter, private val item: Scenario) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.listener.onScriptLongClicked(item)
        adapter.listener.toggleSelection(item)
        return true
    }
}
