package orderconfig

import android.content.Context
import app.plugin.util.StringDecoder
import remote.AdUtils

/**
 * The remote waterfall order: a JSON object whose keys name order lists (an account key, or the
 * default list), each a JSON array of step keys. Empty until remote config delivered one.
 */
object OrderConfigStore {
    @JvmStatic
    fun loadConfig(context: Context): String = AdUtils.getString(StringDecoder.decode("", ""), "")
}
