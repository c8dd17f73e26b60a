package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.engage.ActivityHolder
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityLifecycleTrackerTest {

	/** Keeps what the bridge sends, decoded, instead of carrying it to a Dart side. */
	private class RecordingMessenger : BinaryMessenger {
		val sent = ArrayList<Any?>()

		override fun send(channel: String, message: ByteBuffer?) {
			send(channel, message, null)
		}

		override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
			message?.rewind()
			sent.add(StandardMessageCodec.INSTANCE.decodeMessage(message))
		}

		override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
		}
	}

	@Test
	fun eachActivityIsReportedOverTheBridgeWhenCreatedAndResumed() {
		val app = ApplicationProvider.getApplicationContext<Application>()
		val messenger = RecordingMessenger()
		val tracker = ActivityLifecycleTracker(AdEventListener(messenger))
		app.registerActivityLifecycleCallbacks(tracker)
		try {
			val activity = Robolectric.buildActivity(Activity::class.java).create().start().resume().get()
			shadowOf(Looper.getMainLooper()).idle()

			assertSame(activity, ActivityHolder.currentActivity)
			// Created goes out (on the main thread) with whether state was restored; resumed with the name alone.
			assertEquals(2, messenger.sent.size)
			assertEquals(setOf(listOf("Activity", false), listOf("Activity")), messenger.sent.toSet())
		} finally {
			app.unregisterActivityLifecycleCallbacks(tracker)
			ActivityHolder.currentActivity = null
		}
	}
}
