package app.util

import android.util.Log

/** Debug trace of the control menu's record and pause states. */
object ExternalPausedLog {
    private const val TAG = "ExternalPausedLog"

    @JvmStatic
    fun logDebug(message: String) {
        Log.d(TAG, message)
    }
}
