package app.timing

import android.content.Context
import app.lifecycle.BasePanel

/** The timing overlay panel that ImageClickListener kind 5 closes; nothing in this version opens one. */
class TimingOverlay(context: Context) : BasePanel(context) {
    fun close() = destroy()
}
