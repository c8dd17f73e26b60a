package consent

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.SplashActivity

/** The consent update answered: once ads may be requested, the ads SDK is started; the splash may then load its ad. */
class ConsentInfoListener(
    private val session: PlaybackSession,
    private val context: Context,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        val info = session.consentInfo ?: return
        Log.i("Consent", "consent status: ${info.consentStatus}, can request ads: ${info.canRequestAds()}")
        if (info.canRequestAds()) {
            MobileAds.initialize(context)
        }
        SplashActivity.consentAnswered()
    }
}
