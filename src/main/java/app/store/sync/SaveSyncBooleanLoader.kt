/*
 * Deferred boolean write: invoking it passes key and value to the owner's saveBooleanData.
 */
package app.store.sync

import userconfig.helper.AppSettings

internal class SaveSyncBooleanLoader(
    private val owner: AppSettings,
    private val key: String,
    private val value: Boolean,
) {
    suspend operator fun invoke() {
        owner.saveBooleanData(key, value)
    }
}
