/*
 * Reports progress as 100, the top of the range the push progress functions fill.
 */
package androidx.core.backup.sync

public suspend fun ZipSyncUserDataWorker.runPushComplete() {
    setWorkProgress(100)
}
