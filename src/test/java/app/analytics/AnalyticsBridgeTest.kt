package app.analytics

import android.app.Application
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What the app hands to the Flutter side: an event goes out on the main thread as [type, value]. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsBridgeTest {

    /** Keeps what the bridge sends, decoded, and answers each send as a Dart side would. */
    private class RecordingMessenger : BinaryMessenger {
        val sent = ArrayList<Any?>()
        var replies = 0

        override fun send(channel: String, message: ByteBuffer?) {
            send(channel, message, null)
        }

        override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
            message?.rewind()
            sent.add(StandardMessageCodec.INSTANCE.decodeMessage(message))
            if (callback != null) {
                replies++
                callback.reply(StandardMessageCodec.INSTANCE.encodeMessage(arrayListOf<Any?>()))
            }
        }

        override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        }
    }

    @After
    fun tearDown() {
        Analytics.listener = null
    }

    @Test
    fun anEventGoesOverTheChannelOnTheMainThreadAndItsReplyIsTaken() {
        val messenger = RecordingMessenger()
        Analytics.listener = AdEventListener(messenger)

        Analytics.postEvent("attribution", """[{"type":1}]""")
        // Posted to the main thread: nothing is sent before it runs.
        assertTrue(messenger.sent.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(listOf("attribution", """[{"type":1}]""")), messenger.sent)
        assertEquals(1, messenger.replies)
    }

}
