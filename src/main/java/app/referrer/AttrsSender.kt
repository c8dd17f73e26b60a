package app.referrer

import android.os.Handler
import android.os.Looper
import app.analytics.Analytics
import app.plugin.util.StringDecoder
import org.json.JSONArray
import org.json.JSONObject

class AttrsSender {
    val endpoint: String = StringDecoder.decode("", "")

    companion object {
        fun send(sender: AttrsSender, type: Int, data: String, flags: Int, useDelay: Boolean = true): Unit {
            val delayMs = if (useDelay) 2500L else 0L
            if (delayMs <= 0L) {
                val payload: String = JSONArray().put(buildPayload(type, flags, data)).toString()
                Analytics.postEvent(sender.endpoint, payload)
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(AttrsSendTask(sender, type, data, flags), delayMs)
            }
        }
        fun buildPayload(type: Int, flags: Int, data: String): JSONObject {
            val obj = JSONObject()
            obj.put(StringDecoder.decode("", ""), type)
            obj.put(StringDecoder.decode("", ""), data)
            obj.put(StringDecoder.decode("", ""), flags)
            return obj
        }
    }
}
