/*
 * Reports progress from 10 to 60 as the fraction goes from 0 to 1; 0.5 gives 10 + 25 = 35.
 */
package androidx.core.backup.sync

public suspend fun FileSyncUserDataWorker.runBackupProgress(progressFraction: Float) {
    setWorkProgress(10 + (progressFraction * 50).toInt())
}
