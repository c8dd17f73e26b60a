/*
 * Turns a failed storage delete into a SyncResult and resumes the suspended NetworkCheckCoroutine
 * with it.
 */
package cloud.dalvetec

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class StorageFailureListener(private val continuation: Continuation<SyncResult>) :
    com.google.android.gms.tasks.OnFailureListener {
    override fun onFailure(e: Exception) {
        // error code -13010 is reported as a successful delete
        if (e is StorageException && e.errorCode == -13010) {
            continuation.resume(SyncResult(1, ""))
        } else {
            // Any other exception, including one that is not a StorageException, gives code 2 with
            // its message, which may be null.
            continuation.resume(SyncResult(2, e.message))
        }
    }
}
