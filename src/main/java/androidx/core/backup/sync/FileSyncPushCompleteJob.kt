/*
 * Reports progress as 100, the top of the range the push progress functions fill.
 */
package androidx.core.backup.sync

public suspend fun FileSyncUserDataWorker.runPushComplete() {
    setWorkProgress(100)
}
