package app.auth

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

/**
 * The sign in callback from GOOGLE
 */
class GoogleSignInListener(
    private val auth: FirebaseAuth,
    private val callback: GoogleLoginHandler,
    private val activity: Activity
) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            val firebaseUser = auth.currentUser
            if (firebaseUser != null) {
                var photoUrl = ""
                if (firebaseUser.photoUrl != null) {
                    photoUrl = firebaseUser.photoUrl.toString()
                    // try to find google user info
                    for (profile in firebaseUser.providerData) {
                        if (profile.providerId != GoogleAuthProvider.PROVIDER_ID) {
                            continue
                        }
                        val uri = profile.photoUrl
                        photoUrl = uri?.toString() ?: ""
                        break
                    }
                    photoUrl = photoUrl.replace("s96-c", "s300-c")
                }
                SyncPreferences.getPreferences().edit().putString("login_user_photo_url", photoUrl).commit()
                SyncPreferences.getPreferences().edit().putString("login_platform_type", "GOOGLE")
                    .commit()
                callback.listener?.onSuccess(firebaseUser)
            } else {
                callback.listener?.onError(
                    AuthException(
                        "Auth with GOOGLE user return null"
                    )
                )
            }
        } else {
            val message: String? = if (task.exception != null) {
                task.exception!!.message
            } else {
                ""
            }
            callback.listener?.onError(
                AuthException(
                    "Auth with GOOGLE failed:$message"
                )
            )
        }
    }

}
