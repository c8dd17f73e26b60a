package guide

import android.util.Log

/**
 * Hands the outcome of the permission guide's "go to settings" to whoever opened the guide: 1 the
 * settings page was opened, 2 the maker's fallback settings page was opened, -1 no page could be
 * opened (the guide closes).
 */
class MonitorPermissionHelper private constructor() {

    fun interface ResultListener {
        fun onResult(result: Int)
    }

    /** Hears the outcome; until someone sets it the outcome is only logged. */
    @JvmField
    var listener: ResultListener = ResultListener { result -> Log.d("PermissionGuide", "result $result") }

    companion object {
        private val shared by lazy { MonitorPermissionHelper() }

        @JvmStatic
        fun getInstance(): MonitorPermissionHelper = shared
    }
}
