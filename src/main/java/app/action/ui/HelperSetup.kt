package app.action.ui

import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.ItemTouchHelper

class HelperSetup(
    private val host: ControlScreen,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val adapter = ActionListAdapter(host)
            val callback = ReorderCallback(adapter)
            host.modeSelector = callback
            ItemTouchHelper(callback).attachToRecyclerView(host.modeList)
            adapter
        }
        else -> {
            val view = host.releaseEdit
            val inputMethodManager =
                view.context.getSystemService("input_method") as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            Unit
        }
    }
}
