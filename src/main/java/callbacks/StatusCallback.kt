package callbacks

import android.util.Log
import app.plugin.util.StringDecoder

/** Answer of a screen report: kind says which screen sent it; the answer is only logged. */
class StatusCallback(private val kind: Int) : analytics.AnalyticsService.Callback {
    override fun onStatus(success: Boolean) {
        Log.d(StringDecoder.decode("", ""), kind.toString() + ":" + success)
    }
}
