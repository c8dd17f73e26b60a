package app.callbacks

import androidx.lifecycle.lifecycleScope
import app.purchase.startPurchase
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import kotlinx.coroutines.launch

/** Runs the step selected by [kind] once billing answered; 16: the "remove ads" purchase of [target] goes on. */
class TickLoopCoroutine(private val target: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        val activity = target as RemoveAdActivity
        activity.lifecycleScope.launch { startPurchase(activity) }
    }
}
