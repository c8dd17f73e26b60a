/*
 * Reports progress from 65 to 100 as the fraction goes from 0 to 1; 0.5 gives 65 + 17 = 82.
 */
package androidx.core.backup.sync

public suspend fun ZipSyncUserDataWorker.runPushProgress(progressFraction: Float) {
    setWorkProgress(65 + (progressFraction * 35).toInt())
}
