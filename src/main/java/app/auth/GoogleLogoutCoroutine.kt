package app.auth

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.exceptions.GetCredentialException
import app.util.MiscUtils

suspend fun GoogleLoginHandler.logoutGoogle(request: ClearCredentialStateRequest) {
    try {
        GoogleLoginHandler.credentialManager?.clearCredentialState(request)
    } catch (e: GetCredentialException) {
        MiscUtils.log("Failed to clear credential state $e")
    }
}
