/*
 * Runs the storage delete in NetworkCheckCoroutine on the IO dispatcher. If the caller's scope is
 * still active afterwards, it logs code 1 or passes code 2 to the current sync callback.
 */
package cloud.dalvetec

import app.plugin.util.StringDecoder
import app.callback.SyncCallbacks
import app.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class DeleteUserDataCoroutine(private val syncManager: StringDecoder) {

    suspend fun run(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            NetworkCheckCoroutine().run()
        }
        if (!scope.isActive) return
        // Codes other than 1 and 2 fall through with no effect.
        when (result.code) {
            1 -> {
                Logger.log(StringDecoder.decode("qrjA6aqklYjS5eef", "5iPkKVdM"))
            }
            2 -> {
                SyncCallbacks.current.onSyncFailed(SyncFailure(result.message))
            }
        }
    }
}
