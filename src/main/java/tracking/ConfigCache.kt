package tracking

import android.content.Context

/** Names of the saved configurations, read once per screen start when the type-J flag is on. */
object ConfigCache {
    @JvmField
    val entries = ArrayList<String>()

    @JvmStatic
    fun load(context: Context) {
        entries.clear()
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        entries.addAll(prefs.all.keys.sorted())
    }

    private const val PREFS = "config_cache"
}
