package app.session

import android.app.Activity
import app.auth.LoginListener
import app.auth.LoginManager

/** One sign-in flow run from an activity; it reports to LoginManager's callback. */
abstract class LoginSession {
    var activity: Activity? = null

    var listener: LoginListener? = null

    /** Binds the flow to the activity and the login callback, then starts it. */
    fun attach(activity: Activity) {
        this.activity = activity
        listener = LoginManager.loginCallback
        start(activity)
    }

    open fun start(context: Activity) {
        activity = context
    }
}
