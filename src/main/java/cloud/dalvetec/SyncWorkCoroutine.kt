/*
 * Suspends on the worker's doWork, always passing true, and returns its result.
 */
package cloud.dalvetec

internal class SyncWorkCoroutine(private val worker: SyncWorker) {

    suspend fun run(): SyncResult {
        return worker.doWork(true)
    }
}
