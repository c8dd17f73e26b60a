package mask

import androidx.lifecycle.lifecycleScope
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import kotlinx.coroutines.launch

/** What the main screen does once its start-up interstitial is over ([kind] 4): the permission check. */
class MaskedTextListener(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val activity = target as MainActivity
        activity.lifecycleScope.launch { activity.permissionCheckCoroutine(activity) }
    }
}
