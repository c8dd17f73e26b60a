package app.time

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import java.util.Locale

/** Duration text of the timing fields and flow collection helpers. */
object TimerUtils {

    /** "hh:mm:ss" of a duration, the form the duration fields parse back (300000 ms gives "00:05:00"). */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    /** Collects the flow, cancelling the previous action when a newer value arrives. */
    suspend fun <T> transformWith(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collectLatest(action)
    }
}
