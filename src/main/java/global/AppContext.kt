package global

import android.content.Context

/** The application context, kept once the main screen starts. */
object AppContext {
    @JvmField
    var context: Context? = null
}
