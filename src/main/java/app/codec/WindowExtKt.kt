/*
 * Passes a window manager, a view and a lazily computed check for API 17 or newer to
 * StringDecoder.attachView.
 */
package app.codec

import app.plugin.util.StringDecoder
import android.os.Build
import android.view.View
import android.view.WindowManager

val fullscreenFlag by lazy {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
}

fun WindowManager.setWindowFlag(view: View) {
    StringDecoder.attachView(this, view, fullscreenFlag)
}
