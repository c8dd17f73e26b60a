package callbacks

import androidx.appcompat.widget.AppCompatTextView
import app.clicker.menu.RunningStatusBar
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/** Finds a view of its [target] when first needed, picked by [kind]; 4: the cycles text of the running status bar. */
class CallbackLambda(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? =
        (target as RunningStatusBar.OverlayView).findViewById<AppCompatTextView>(R.id.running_cycles_text)
}
