package analytics

import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/** Messages exchanged with the Flutter side's secondary API (the engine is a host stand-in here). */
class SecondaryFlutterApi {
    companion object {
        /** The codec its channels encode with. */
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec.INSTANCE }
    }
}
