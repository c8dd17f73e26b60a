/*
 * Launches flow collection in the owner's lifecycle scope. Collection restarts each time the owner
 * reaches STARTED and is cancelled whenever it falls below. One helper passes the flow and
 * collector to TimerUtils.transformWith; the other collects straight into a FlowCollector.
 */
package app.codec

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.time.TimerUtils
import app.util.MiscUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Shortcut to collect latest value while the owner is at least started.
 */
fun <T> LifecycleOwner.collectLatestRepeatOnStart(
    flowVar: Flow<T>,
    collector: suspend (T) -> Unit
) {
    MiscUtils.getLifecycleScope(this).launch {
        // The launched coroutine stays suspended here until the owner is destroyed, so each call
        // adds another collector.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            TimerUtils.transformWith(
                flowVar,
                collector
            )
        }
    }
}

fun <T> LifecycleOwner.collectFlow(
    flowVar: kotlinx.coroutines.flow.Flow<T>,
    latestCollector: kotlinx.coroutines.flow.FlowCollector<T>
) {
    MiscUtils.getLifecycleScope(this).launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flowVar.collect(latestCollector)
        }
    }
}
