package consent

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation

/** The consent update answered: once ads may be requested, the ads SDK is started. */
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
    }
}
