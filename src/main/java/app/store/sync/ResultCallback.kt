package app.store.sync

import android.os.CancellationSignal
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import app.overlay.DispatchRunnable
import events.EventHub
import futures.JobFuture
import records.Record
import java.util.concurrent.CancellationException

/**
 * Several single-argument callbacks sharing one class; [kind] selects the one that runs on [target].
 */
class ResultCallback(target: Any, kind: Int) : (Any?) -> Any {
    @JvmField val kind: Int = kind
    @JvmField val target: Any = target

    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val ex = arg as CorruptionException
                // Kind 0 replaces corrupt data with empty preferences, so reads see an empty store
                // instead of failing.
                Log.w("DataStore", "CorruptionException in DataStore: " + (target as KotStoreModel).kotprefName, ex)
                return emptyPreferences()
            }
            1 -> {
                val e = arg as Throwable?
                val future = target as JobFuture
                // A null argument means normal completion, so the delegate must already be done.
                // Otherwise require throws.
                if (e == null) {
                    require(future.delegate.isDone)
                } else if (e is CancellationException) {
                    // Cancellation is passed on as a cancel of the delegate, not as an exception.
                    future.delegate.cancel(true)
                } else {
                    val delegate = future.delegate
                    // One wrapping layer is removed, so the future reports the underlying cause.
                    delegate.setException(e.cause ?: e)
                }
                return Unit
            }
            2 -> {
                (target as CancellationSignal).cancel()
                return Unit
            }
            else -> {
                val e = arg as Record
                val hub = target as EventHub
                // Records are dispatched on the hub's executor, not on the calling thread.
                hub.executor.execute(DispatchRunnable(18, hub, e))
                return Unit
            }
        }
    }
}
