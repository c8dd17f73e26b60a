/*
 * Defers reading LocaleUtils.appContext until first access, so it must be assigned by then.
 */
package app.locale

import android.content.Context

object AppContextHolder {
    val appContextLazy: Lazy<Context> = lazy {
        LocaleUtils.getAppContext
    }
}
