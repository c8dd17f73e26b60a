package analytics

import android.util.Log

/** Analytics events of the app: kept in [events] and written to the log. */
class AnalyticsHolder {

    val events = ArrayList<String>()

    fun logEvent(name: String) {
        events.add(name)
        Log.d(TAG, name)
    }

    /** An outcome event (the account login): whether it succeeded, and the error of a failure. */
    fun logEvent(name: String, success: Boolean, error: Throwable? = null) {
        logEvent(if (error == null) "$name:$success" else "$name:$success:${error.message}")
    }

    /** Events of the rate-us and account flows, with where they came from; each is also posted to the screens that handle it. */
    class AccountService {
        fun logEvent(name: String, from: Int, key: String) {
            instance.logEvent("$name:$from:$key")
            base.BaseActivity.postEvent(name, from, key)
        }

        companion object {
            private val shared = AccountService()

            @JvmStatic
            fun getInstance(): AccountService = shared
        }
    }

    companion object {
        private const val TAG = "Analytics"

        @JvmField
        val instance = AnalyticsHolder()
    }
}
