package app.settings

import android.content.Context
import app.plugin.util.StringDecoder

/** Ad timing settings: keys of the timing config, and how long a loaded app-open ad may be kept. */
object ConfigReader {
	@JvmField
	val secondaryKey: String = StringDecoder.m("", "")

	/** A loaded app-open ad older than this is dropped; no timing config is served here, so the 4-hour default holds. */
	@JvmStatic
	fun readPrimaryDuration(context: Context): Long = 14400000L
}
