package app.log

import android.util.Log

/** The app's debug log: one default tag, or the tag a caller names. */
object Logger {
    private const val DEFAULT_TAG = "AutoClicker"

    @JvmStatic
    fun log(message: String) {
        Log.d(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
