package events

import android.content.Context
import android.os.Bundle
import app.plugin.util.StringDecoder
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Adds the revenue of each paid ad event (AdMobManager.logPaidEvent) to a stored total; once the
 * total reaches 0.01 it is logged as one event and starts again from zero.
 */
object LazyFactory {
    @JvmStatic
    fun report(context: Context, bundle: Bundle) {
        val value = bundle.getDouble(StringDecoder.decode("", "")).toFloat()
        val prefs = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE)
        val key = StringDecoder.decode("", "")
        val total = prefs.getFloat(key, 0.0f) + value
        if (total >= 0.01) {
            val event = Bundle()
            event.putDouble(StringDecoder.decode("", ""), total.toDouble())
            event.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            FirebaseAnalytics.getInstance(context).logEvent(StringDecoder.decode("", ""), event)
            prefs.edit().putFloat(key, 0.0f).apply()
        } else {
            prefs.edit().putFloat(key, total).apply()
        }
    }
}
