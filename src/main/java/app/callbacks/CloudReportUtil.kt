package app.callbacks

import analytics.AnalyticsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reports to the app's analytics, off the main thread, why the clicker was closed ([reason]). */
object CloudReportUtil {

    @JvmStatic
    suspend fun task(reason: Int) {
        withContext(Dispatchers.IO) {
            AnalyticsHolder.instance.logEvent("close_clicker_$reason")
        }
    }
}
