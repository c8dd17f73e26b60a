package app.auth

import android.app.Activity
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import app.util.MiscUtils

suspend fun GoogleLoginHandler.loginWithGoogle(
    activity: Activity,
    request: GetCredentialRequest,
    callback: GoogleLoginHandler
) {
    try {
        val result = GoogleLoginHandler.credentialManager?.getCredential(
            activity,
            request
        )
        GoogleLoginHandler.handleCredential(callback, result)
    } catch (e: GetCredentialException) {
        MiscUtils.log("Failed to get credential $e")
        if (e is GetCredentialCancellationException) {
            LoginManager.loginCallback.onCancel()
        } else {
            LoginManager.loginCallback.onError(e)
        }
    }
}
