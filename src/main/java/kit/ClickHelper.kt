package kit

import android.os.SystemClock
import android.view.View

/** Click listeners that ignore a second click within [MIN_INTERVAL] ms. */
object ClickHelper {
    const val MIN_INTERVAL = 500L

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= MIN_INTERVAL) {
                last = now
                action(it)
            }
        }
    }
}
