package support

import android.view.View

/** Hears a view event, and when the work behind it is done. */
interface ViewListener {
    fun onViewEvent(view: View)

    fun onDone()
}
