package app.referrer

import android.app.Application
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AdEventListener
import app.analytics.Analytics
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * At start the install referrer is asked of the store through the referrer client; it is kept and sent to the
 * Flutter side as the attribution payload, 2.5 s later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttributionPayloadTest {

    private class RecordingMessenger : BinaryMessenger {
        val sent = ArrayList<Any?>()

        override fun send(channel: String, message: ByteBuffer?) = send(channel, message, null)

        override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
            message?.rewind()
            sent.add(StandardMessageCodec.INSTANCE.decodeMessage(message))
        }

        override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        }
    }

    @After
    fun tearDown() {
        Analytics.listener = null
    }

    @Test
    fun aSavedReferrerIsStoredAndSentAsOnePayloadEntry() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val messenger = RecordingMessenger()
        Analytics.listener = AdEventListener(messenger)
        val referrer = "utm_source=google-play&utm_medium=organic"

        ReferrerStore.saveReferrer(context, referrer)
        assertEquals(referrer, ReferrerStore.lastReferrer)

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertTrue("sent only after the delay", messenger.sent.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

        assertEquals(1, messenger.sent.size)
        val message = messenger.sent[0] as List<*>
        assertEquals(ReferrerStore.lazyValue.value.endpoint, message[0])
        assertEquals(1, JSONArray(message[1] as String).length())
    }

    @Test
    fun theStoreReferrerIsReadAndSentAsThePayload() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val messenger = RecordingMessenger()
        Analytics.listener = AdEventListener(messenger)
        val asked = ArrayList<String>()
        installStore(app, "utm_source=google-play&utm_medium=organic", asked)

        ReferrerStore.init(app)
        val until = System.currentTimeMillis() + 10_000
        while (messenger.sent.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(app.packageName), asked)
        assertEquals(1, messenger.sent.size)
        val message = messenger.sent[0] as List<*>
        assertEquals(ReferrerStore.lazyValue.value.endpoint, message[0])
        assertEquals(1, JSONArray(message[1] as String).length())
    }
}

/** A Play Store whose referrer service answers [referrer], as the real store's does. */
fun installStore(app: Application, referrer: String, asked: MutableList<String>) {
    val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = store.packageName
        versionCode = 80837300
        applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
    })
    shadowOf(app.packageManager).addServiceIfNotPresent(store)
    shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
    shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
        override fun c(request: Bundle): Bundle {
            asked.add(request.getString("package_name")!!)
            return Bundle().apply { putString("install_referrer", referrer) }
        }
    })
}
