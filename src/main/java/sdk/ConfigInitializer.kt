package sdk

import app.util2.AdUtils
import android.content.Context
import app.plugin.util.StringDecoder

/** First start: records the install time in the ad preferences, which also marks them as set up. */
object ConfigInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        AdUtils.getPrefs(context).edit()
            .putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
            .apply()
    }
}
