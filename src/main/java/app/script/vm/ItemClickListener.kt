package app.script.vm

import android.view.View

class ItemClickListener(
    val adapter: ScriptAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val item = adapter.items[position]
        adapter.listener.showScriptMenu(v, item)
        // Dim this row's action button with a partial rebind instead of rebinding the whole row
        adapter.selectedPosition = position
        adapter.notifyItemChanged(position, ScriptAdapter.PAYLOAD_ALPHA)
    }
}
