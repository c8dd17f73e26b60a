/*
 * Captures an int preference write, with its commit flag, for a coroutine to run later on
 * PrefStore.
 */
package app.store.sync

internal class SaveSyncIntData(
    private val store: PrefStore,
    private val key: String,
    private val value: Int,
    private val commit: Boolean
) {
    suspend operator fun invoke() {
        store.saveIntData(key, value, commit)
    }
}
