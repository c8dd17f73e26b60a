package fragmentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.util.WeakHashMap

/** Fragment transactions of one activity: its [transactionDelegate]. */
class SupportActivityDelegate(val activity: FragmentActivity) {
    val transactionDelegate = TransactionDelegate()
}

private val delegates = WeakHashMap<FragmentActivity, SupportActivityDelegate>()

/** The activity's delegate, made on first use. */
val FragmentActivity.supportDelegate: SupportActivityDelegate
    get() = delegates.getOrPut(this) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) delegates.remove(this)
        })
        SupportActivityDelegate(this)
    }

/** The fragment of class [cls] that the activity holds, or null. */
fun <T : Fragment> FragmentActivity.findFragment(cls: Class<T>): T? =
    supportFragmentManager.findFragmentByTag(cls.name)?.let { cls.cast(it) }

/** The activity is resumed (in front of the user). */
val FragmentActivity.isForeground: Boolean
    get() = lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)
