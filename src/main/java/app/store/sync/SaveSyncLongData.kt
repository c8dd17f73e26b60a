/*
 * Captures a long preference write for a coroutine to run later on PrefStore.
 */
package app.store.sync

internal class SaveSyncLongData(
    private val store: PrefStore,
    private val key: String,
    private val value: Long
) {
    suspend operator fun invoke() {
        store.saveLongData(key, value)
    }
}
