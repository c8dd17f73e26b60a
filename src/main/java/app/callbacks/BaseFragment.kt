package app.callbacks

import android.content.Context
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * A dialog whose closing button either closes it or, while [keepShowing], keeps it on screen and only
 * lays its window out again (system bars hidden).
 */
abstract class BaseFragment(context: Context) : AppCompatDialog(context) {
    var keepShowing = false
}

/** Hides the system bars of the window; a swipe shows them for a moment. */
fun Window.applyWindowStyle() {
    val controller = WindowCompat.getInsetsController(this, decorView)
    controller.hide(WindowInsetsCompat.Type.systemBars())
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}
