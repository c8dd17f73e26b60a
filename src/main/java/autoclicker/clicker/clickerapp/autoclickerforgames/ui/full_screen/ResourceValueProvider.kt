package autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen

import android.content.Context

/** A size in pixels picked by [kind]; 1: the marker of the swipe test view, 40dp (a circle of the card's 20dp radius). */
class ResourceValueProvider(private val context: Context, private val kind: Int) : () -> Any {
    override fun invoke(): Any = (40f * context.resources.displayMetrics.density + 0.5f).toInt()
}
