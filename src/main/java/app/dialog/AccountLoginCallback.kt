/*
 * Reports how an account login ended. A cancel is only logged. Success and failure each send an
 * "account_login" analytics event flagged true or false, and failure also passes the exception
 * along.
 */
package app.dialog

import analytics.AnalyticsHolder
import app.auth.LoginListener
import app.log.Logger
import com.google.firebase.auth.FirebaseUser

class AccountLoginCallback : LoginListener {
    override fun onCancel() {
        Logger.log("login cancel")
    }

    override fun onSuccess(user: FirebaseUser) {
        Logger.log("onSuccess")

        AnalyticsHolder.instance.logEvent("account_login", true)
    }

    override fun onError(error: Exception) {
        error.printStackTrace()

        AnalyticsHolder.instance.logEvent("account_login", false, error)
    }
}
