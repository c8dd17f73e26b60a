package app.auth

import android.app.Activity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import app.error.NoNetworkException
import network.NetworkUtils
import app.plugin.util.StringDecoder
import app.session.LoginSession
import app.util.MiscUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GoogleLoginHandler : LoginSession() {
    val scope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    public override fun start(context: Activity) {
        super.start(context)
        if (credentialManager == null) {
            credentialManager = CredentialManager.create(context)
        }
        val googleIdOption = GetSignInWithGoogleOption(context.getString(R.string.default_web_client_id))
        val request = GetCredentialRequest.Builder()
            .addCredentialOption(googleIdOption)
            .build()
        scope.launch {
            loginWithGoogle(context, request, this@GoogleLoginHandler)
        }
    }

    fun loginWithToken(idToken: String) {
        val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
        val context = activity
        if (context == null) {
            listener?.onError(AuthException("context is null"))
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener?.onError(NoNetworkException())
            return
        }
        val auth = StringDecoder.firebaseAuth() ?: run {
            listener?.onError(AuthException("Get auth instance error"))
            return
        }
        auth.signInWithCredential(firebaseCredential)
            .addOnCompleteListener(context, GoogleSignInListener(auth, this, context))
    }

    companion object {
        internal var credentialManager: CredentialManager? = null

        internal fun handleCredential(callback: GoogleLoginHandler, result: GetCredentialResponse?) {
            when (val credential = result?.credential) {
                is PublicKeyCredential -> {
                    // passkeys are not used for sign-in
                }

                is PasswordCredential -> {
                    // passwords are not used for sign-in
                }

                is CustomCredential -> {
                    if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        try {
                            // extract the ID token and sign in to Firebase with it
                            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(
                                credential.data
                            )
                            callback.loginWithToken(googleIdTokenCredential.idToken)
                        } catch (e: GoogleIdTokenParsingException) {
                            MiscUtils.log("Received an invalid google id token response $e")
                        }
                    }
                }

                else -> {
                    // Catch any unrecognized credential type here
                    MiscUtils.log("Unexpected type of credential, $credential")
                }
            }
        }
    }
}
