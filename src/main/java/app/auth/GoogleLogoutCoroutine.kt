package app.auth

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.exceptions.ClearCredentialException
import app.util.MiscUtils

suspend fun GoogleLoginHandler.logoutGoogle(request: ClearCredentialStateRequest) {
    try {
        GoogleLoginHandler.credentialManager?.clearCredentialState(request)
    } catch (e: ClearCredentialException) {
        MiscUtils.log("Failed to clear credential state $e")
    }
}
