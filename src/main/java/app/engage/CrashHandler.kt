package app.engage

import android.content.Context

/** Holds the feedback waiting for the crash logs to be gathered before its e-mail goes out. */
class CrashHandler private constructor() {

    /** The feedback to send once the logs are gathered. */
    @JvmField
    var callback: FeedbackSender.FeedbackPayload? = null

    companion object {
        private val instance = CrashHandler()

        @JvmStatic
        fun getInstance(context: Context): CrashHandler = instance
    }
}
