package views

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * With [fit], pads this view at the top by the status bar's height (for content drawn under the
 * status bar); without it, the view keeps the top padding it had.
 */
fun View.fitStatusBar(fit: Boolean) {
    val top = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bar = if (fit) insets.getInsets(WindowInsetsCompat.Type.statusBars()).top else 0
        v.setPadding(v.paddingLeft, top + bar, v.paddingRight, v.paddingBottom)
        insets
    }
    ViewCompat.requestApplyInsets(this)
}
