package app.util

import android.app.Application
import android.widget.Toast

/** Shows short messages with the [application] context, set by the screen that uses it. */
object ToastUtils {
    @JvmStatic
    var application: Application? = null

    @JvmStatic
    fun show(message: String) {
        val app = application ?: return
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show()
    }
}
