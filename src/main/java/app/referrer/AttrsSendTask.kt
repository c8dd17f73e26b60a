package app.referrer

import app.analytics.Analytics
import org.json.JSONArray

class AttrsSendTask(
    val sender: AttrsSender,
    val type: Int,
    val data: String,
    val flags: Int) : Runnable {
    override fun run() {
        val array = JSONArray()
        val payload: String = array.put(AttrsSender.buildPayload(type, flags, data)).toString()
        Analytics.postEvent(sender.endpoint, payload)
    }
}
