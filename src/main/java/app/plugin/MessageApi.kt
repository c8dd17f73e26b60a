package app.plugin

import app.analytics.Analytics

/** Host side of the Flutter message channel: a message from Dart is an analytics event in JSON. */
interface MessageApi {
    fun onMessage(message: String)

    object Receiver : MessageApi {
        override fun onMessage(message: String) {
            Analytics.MethodHandler.instance.logEvent(message)
        }
    }
}
