package app.reply

import io.flutter.plugin.common.BasicMessageChannel

/** Hands the Dart side's reply on a message channel to a Kotlin callback. */
class ReplyAdapter(private val callback: (Any?) -> Any?) : BasicMessageChannel.Reply<Any?> {
	override fun reply(reply: Any?) {
		callback(reply)
	}
}
