/*
 * Signs the current user out when called through ExecutorHolder.signOut, and uses the sheet only
 * for its context. If a linked provider is Google, it makes sure GoogleLoginHandler's shared
 * CredentialManager exists and launches a credential clear on the handler's scope. It then signs
 * out of StringDecoder's auth and logs an analytics event.
 */
package app.dialog

import analytics.AnalyticsHolder
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import app.auth.GoogleLoginHandler
import app.auth.logoutGoogle
import app.plugin.util.StringDecoder
import kotlinx.coroutines.launch

class SignOutHandler(val sheet: AccountSheet) : ExecutorHolder {

    override fun signOut() {
        val activity = sheet.getContext()

        try {
            val auth = StringDecoder.getAuth()
            val user = auth?.currentUser

            // Accounts linked through Google also clear the stored credentials
            if (user != null) {
                val providers = user.providerData
                if (providers != null) {
                    for (profile in providers) {
                        if (profile?.providerId == "google.com") {
                            val googleHandler = GoogleLoginHandler()

                            // The manager is kept on GoogleLoginHandler, created only when it is
                            // still null and reused after that.
                            if (GoogleLoginHandler.credentialManager == null) {
                                GoogleLoginHandler.credentialManager = CredentialManager.create(activity)
                            }

                            val request = ClearCredentialStateRequest()

                            // launch returns at once, so the auth sign-out below runs without
                            // waiting for the credentials to be cleared.
                            googleHandler.scope.launch {
                                googleHandler.logoutGoogle(request)
                            }

                        }
                    }
                }
            }

            val auth2 = StringDecoder.getAuth()
            auth2?.signOut()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This sits outside the try, so the logout event is sent even when sign-out threw.
        AnalyticsHolder.instance.logEvent("account_logout")
    }
}
