package app.analytics

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.plugin.util.StringDecoder
import app.reply.ReplyAdapter
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * The app side of the Flutter ad bridge: tells the Dart side (through [messenger], the engine's executor) which
 * activities are created and how ad requests ended. Sends go out on the main thread.
 */
class AdEventListener(@JvmField val messenger: BinaryMessenger) {

	@JvmField
	val handler = Handler(Looper.getMainLooper())

	fun notifyAdResult(adName: String, shown: Boolean, callback: (Any?) -> Any?) {
		handler.post { send(StringDecoder.m("", ""), adName, shown, callback) }
	}

	fun notifyActivityCreated(activityName: String, restored: Boolean, callback: (Any?) -> Any?) {
		handler.post { send(StringDecoder.m("", ""), activityName, restored, callback) }
	}

	// Payload order is name then flag; the Dart side reads them by position.
	private fun send(channelName: String, name: String, flag: Boolean, callback: (Any?) -> Any?) {
		BasicMessageChannel<Any?>(messenger, channelName, codec, null).send(listOf(name, flag), ReplyAdapter(callback))
	}

	companion object {
		/** The splash's consent request failed with [reason]: logged; the bridge keeps its state. */
		fun reset(reason: String) {
			Log.w("AdEventListener", reason)
		}

		@JvmField
		val lazyValue: Lazy<StandardMessageCodec> = lazy { StandardMessageCodec() }

		@Suppress("UNCHECKED_CAST")
		@get:JvmName("codec")
		val codec: MessageCodec<Any?>
			get() = lazyValue.value as MessageCodec<Any?>
	}
}
