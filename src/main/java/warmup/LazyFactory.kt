package warmup

import app.util2.AdUtils
import android.content.Context

/** Reads the app's preference files once off the main thread, so the first screens find them loaded. */
object LazyFactory {
    @JvmStatic
    fun warmUp(context: Context) {
        AdUtils.getPrefs(context).all
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).all
    }
}
