package action

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.clicker.menu.RunningStatusBar
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Finds a view of the running status bar when first needed, picked by [kind]: 3 the clicks text,
 * 6 the stop icon.
 */
class ViewLookupLambda(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        val view = target as RunningStatusBar.OverlayView
        return if (kind == 3) {
            view.findViewById<AppCompatTextView>(R.id.running_clicks_text)
        } else {
            view.findViewById<AppCompatImageView>(R.id.running_stop_icon)
        }
    }
}
