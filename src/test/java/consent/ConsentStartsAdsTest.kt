package consent

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// A plain Application: these jobs need none of the app's start-up work.
@Config(application = android.app.Application::class)
class ConsentStartsAdsTest {
    @Test
    fun consentUpdateAsTheSplashAsksItStartsTheAdsSdk() {
        // MobileAds keeps its started flag in a static: an earlier test in this JVM may have started it.
        MobileAds::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val session = PlaybackSession.getInstance()
        val info = UserMessagingPlatform.getConsentInformation(activity.applicationContext)
        session.consentInfo = info
        info.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            ConsentInfoListener(session, activity.applicationContext),
            ConsentFailureListener(activity.applicationContext),
        )
        assertFalse(MobileAds.isInitialized())

        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(info.canRequestAds())
        assertTrue(MobileAds.isInitialized())
    }
}
