package app.auth

import com.google.firebase.auth.FirebaseUser
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import app.billing.IapManager

/**
 * Process-wide login state: one listener, one helper and one progress dialog at a time, so a
 * second startLogin replaces the first caller's listener.
 */
object LoginManager {

    var progressDialog: ProgressDialog? = null

    var listener: LoginListener? = null

    @SuppressLint("StaticFieldLeak")
    var signInHelper: GoogleLoginHandler? = null

    /**
     * Every outcome forwards to the listener first, then dismisses the dialog and clears the
     * listener and helper references, so the Activity is not held after the flow ends.
     */
    val loginCallback = object : LoginListener {
        override fun onCancel() {
            listener?.onCancel()
            try {
                val pd = progressDialog
                if (pd != null && pd.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener = null
            signInHelper?.let {
                it.activity = null
                it.listener = null
            }
        }

        override fun onSuccess(user: FirebaseUser) {
            listener?.onSuccess(user)
            // The activity is read before the helper is detached below; swapping the order would
            // send a null activity.
            IapManager.trackEvent(signInHelper?.activity as Activity, "login_success", "")
            try {
                val pd = progressDialog
                if (pd != null && pd.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener = null
            signInHelper?.let {
                it.activity = null
                it.listener = null
            }
        }

        override fun onError(e: Exception) {
            listener?.onError(e)
            // Only AuthException failures are tracked; other errors reach the listener without an
            // event.
            if (e is AuthException) {
                val error = "${e.javaClass} ${e.message}"
                IapManager.trackEvent(
                    signInHelper?.activity as Activity,
                    "login_error",
                    "${if (signInHelper != null) LoginProvider.GOOGLE else null}, $error"
                )
            }
            try {
                val pd = progressDialog
                if (pd != null && pd.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener = null
            signInHelper?.let {
                it.activity = null
                it.listener = null
            }
        }
    }

    /**
     * The dialog is cancelable, but cancelling it runs no loginCallback path, so the listener
     * stays set until the helper reports back.
     */
    fun startLogin(activity: Activity, listener: LoginListener) {
        this.listener = listener
        val helper = GoogleLoginHandler()
        this.signInHelper = helper
        helper.attach(activity)
        IapManager.trackEvent(
            signInHelper?.activity as Activity,
            "login_start",
            "${if (signInHelper != null) LoginProvider.GOOGLE else null}, "
        )
        (signInHelper?.activity as Activity?)?.let { ac ->
            try {
                // Any dialog left from an earlier attempt is dismissed first so two never stack.
                val pd = progressDialog
                if (pd != null && pd.isShowing) {
                    progressDialog?.dismiss()
                    progressDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            progressDialog = ProgressDialog(ac, R.style.MyAlertDialogTheme).apply {
                setCancelable(true)
                this.isIndeterminate = true
                setMessage(ac.getString(R.string.logging_in))
                show()
            }
        }
    }

}
