package app.callbacks

import android.content.Context
import app.lifecycle.BasePanel

/** A panel paging through pictures; [state] tells which page shows. */
class FadeImageViewPaginator(context: Context, val state: State) : BasePanel(context) {

    /** Page [index] of [limit]; [onProgress] hears each move to another page. */
    class State(val limit: Int, val onProgress: (Int) -> Unit) {
        var index = 0
    }
}
