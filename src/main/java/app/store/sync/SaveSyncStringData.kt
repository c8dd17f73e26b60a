/*
 * Captures a string preference write for a coroutine to run later through AppSettings.
 */
package app.store.sync

import userconfig.helper.AppSettings

internal class SaveSyncStringData(
    private val store: AppSettings,
    private val key: String,
    private val value: String
) {
    suspend operator fun invoke() {
        store.saveStringData(key, value)
    }
}
