package app.store.sync

import tasks.TaskRunnable
import workers.WorkerHost

/**
 * The non-zero case of the R8-merged StoreInitializer: WorkManager internals (a worker host
 * scheduling one of its tasks on its executor). Nothing in the app calls it; kept here unchanged,
 * out of the build.
 */
object StoreInitializerInternals {
    fun invoke(target: Any): Any {
        val host = target as WorkerHost
        // Any other kind only schedules a task on the host's executor and returns Unit
        // without waiting for it.
        host.executor.execute(TaskRunnable(host, 21))
        return Unit
    }
}
