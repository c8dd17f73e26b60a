package app.referrer

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AdEventListener
import app.analytics.Analytics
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

/** The install referrer is kept and sent to the Flutter side as the attribution payload, 2.5 s later. */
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
}
