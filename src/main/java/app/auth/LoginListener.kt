package app.auth

import com.google.firebase.auth.FirebaseUser

/** Outcome of one sign-in attempt. */
interface LoginListener {
    fun onCancel()

    fun onSuccess(user: FirebaseUser)

    fun onError(e: Exception)
}
