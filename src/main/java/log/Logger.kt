package log

import android.util.Log

/** Debug log of the main screen's ad handling. */
object Logger {
    private const val TAG = "AutoClicker"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }
}
