package app.action

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.clicker.menu.RunningStatusBar
import app.guild.dialog.ModeSelectDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Deferred value or action shared by several owners; [kind] selects which runs on [target]:
 * 6 the hours text of the running status bar, 7 stops the run from that bar, 9 the normal tint of
 * the mode selection dialog.
 */
class ColorLazyInit(private val target: Any, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            6 -> (target as RunningStatusBar.OverlayView).findViewById<AppCompatTextView>(R.id.running_hours_text)
            7 -> {
                (target as RunningStatusBar).clickerHandle?.stopClicking()
                Unit
            }
            else -> ContextCompat.getColor((target as ModeSelectDialog).activity, R.color.mode_select_tint_normal)
        }
    }
}
