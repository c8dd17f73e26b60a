package app.store.sync

import app.overlay.DispatchRunnable
import events.EventHub
import futures.JobFuture
import records.Record
import java.util.concurrent.CancellationException

/**
 * Kinds 1 and 3 of the R8-merged ResultCallback: library internals (a WorkManager/concurrent-futures
 * job future completing its delegate; an event hub dispatching a record on its executor). Nothing in
 * the app calls them; kept here unchanged, out of the build.
 */
object ResultCallbackInternals {
    fun invoke(target: Any, kind: Int, arg: Any?): Any {
        when (kind) {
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
