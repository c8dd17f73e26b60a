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
    fun d(message: String) = log(message)

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun forTag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun withTag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }

        fun d(message: String) {
            Log.d(tag, message)
        }

        fun debug(message: String) {
            Log.d(tag, message)
        }
    }
}

/** Logs [message] at debug level under this string as the tag. */
fun String.logD(message: String) {
    Log.d(this, message)
}
