/*
 * When a ScriptPopup closes, removes every drawable from the activity root view's overlay, which
 * clears the dimming. It also resets the script adapter's selection to -1.
 */
package app.overlay

import android.widget.PopupWindow

import android.view.ViewGroup

import app.script.vm.ScriptAdapter

class PopupDismissListener2(private val popup: ScriptPopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Clear the root view's overlay
        popup.activity?.let { act ->
            val rootView = act.window.decorView.rootView
            (rootView as ViewGroup).overlay.clear()
        }

        // Reset the selected script row
        popup.scriptFrag?.let { fragment ->
            val adapter = fragment.adapter
            val prevPos = adapter.selectedPosition

            // The previous row is kept so that it can be redrawn with only the alpha payload.
            adapter.selectedPosition = -1

            adapter.notifyItemChanged(prevPos, ScriptAdapter.PAYLOAD_ALPHA)
        }
    }
}
