/*
 * Callback that fails a suspended coroutine with a SyncFailure carrying the unzip error text; a
 * continuation may be resumed only once, so it must not be combined with another resume.
 */
package androidx.core.backup.sync

import cloud.dalvetec.SyncFailure
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class UnzipErrorHandler(
    private val continuation: Continuation<String>
) : (String) -> Unit {
    override fun invoke(message: String) {
        continuation.resumeWithException(
            SyncFailure("getFirebaseBackup unzip error, $message")
        )
    }
}
