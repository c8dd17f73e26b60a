package app.config

import android.content.Context

/** Sources of configuration values that the Flutter bridge reads by key. */
object ConfigSource {
	/** The running app session's values; null where the session holds no value for the key. */
	interface AppSessionHolder {
		fun getString(context: Context?, key: String): String?
	}
}
