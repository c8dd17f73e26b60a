package callbacks

import android.view.View
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity

/** Cancel button of the main screen's multi-select bar ([kind] 2): leaves multi-select. */
class BackClickAction(private val target: Any, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        (target as MainActivity).viewModel.markOff()
    }
}
