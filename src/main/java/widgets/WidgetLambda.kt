package widgets

import androidx.appcompat.widget.AppCompatTextView
import app.clicker.menu.RunningStatusBar
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/** Finds a view of its [target] when first needed, picked by [kind]; 4: the seconds text of the running status bar. */
class WidgetLambda(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? =
        (target as RunningStatusBar.OverlayView).findViewById<AppCompatTextView>(R.id.running_seconds_text)
}
