package app.store.sync

import android.content.Context

/**
 * Gives the stores the application context, which the application sets once at start.
 */
object DefaultContextProvider {
    lateinit var context: Context
}
