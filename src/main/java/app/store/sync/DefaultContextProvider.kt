package app.store.sync

import android.content.Context
import app.locale.LocaleUtils

/**
 * Gives the stores the application context, which the application sets at start
 * ([LocaleUtils.appContext]).
 */
object DefaultContextProvider {
    val context: Context
        get() = LocaleUtils.appContext
}
