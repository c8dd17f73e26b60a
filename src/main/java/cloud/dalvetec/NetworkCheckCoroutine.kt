/*
 * Suspends until one delete attempt on the user-data object in Firebase Storage finishes. It
 * resumes with code 1 on success, or with code 2 and a message when offline, when the delete fails
 * or when setup throws.
 */
package cloud.dalvetec

import android.net.ConnectivityManager
import app.locale.LocaleUtils
import app.plugin.util.StringDecoder
import com.google.firebase.storage.FirebaseStorage
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class NetworkCheckCoroutine {

    suspend fun run(): SyncResult {
        val context = LocaleUtils.appContext
        return suspendCoroutine { cont ->
            try {
                // "connectivity" is the Context.CONNECTIVITY_SERVICE name. A missing service, a
                // service that is not a ConnectivityManager, or no active network all count as
                // offline.
                val systemService = context.getSystemService("connectivity")
                val connectivityManager = systemService as? ConnectivityManager
                val networkInfo = connectivityManager?.activeNetworkInfo
                val isConnected = networkInfo?.isConnected ?: false

                if (!isConnected) {
                    cont.resume(SyncResult(2, "no network"))
                    return@suspendCoroutine
                }

                val storage = FirebaseStorage.getInstance()
                val storageRef = storage.reference
                    .child(StringDecoder.userDataPath())
                // Resumes later. A success goes through CallbackAdapter kind 0 and gives code 1,
                // and a failure goes through StorageFailureListener.
                storageRef.delete()
                    .addOnSuccessListener(CallbackAdapter(cont, 0)::invoke)
                    .addOnFailureListener(StorageFailureListener(cont))
            } catch (e: Exception) {
                e.printStackTrace()
                cont.resume(SyncResult(2, e.message))
            }
        }
    }
}
