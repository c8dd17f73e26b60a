package consent

import android.content.Context
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.SplashActivity

/** The consent update failed: logged; ads stay as the last answer left them, and the splash moves on. */
class ConsentFailureListener(private val context: Context) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        Log.w("Consent", "consent update failed: ${error.errorCode} ${error.message}")
        SplashActivity.consentAnswered()
    }
}
