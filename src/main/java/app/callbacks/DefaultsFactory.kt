package app.callbacks

import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.guide.GuideDialog
import app.guide.TutorialPlayer
import android.view.View
import app.clicker.menu.ControlMenu
import app.guild.dialog.ModeSelectDialog
import userconfig.helper.ScreenGeometry
import app.model.ClickConfig
import app.panel.ActionDetailPanel
import app.panel.ActionEditPanel
import app.timing.TimingEditor
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.FullScreenOverlayView

class DefaultsFactory(
    val target: Any,
    val kind: Int
) : Function0<Any?> {

    constructor(options: TimingEditor.Options, config: ClickConfig) : this(config, 5)

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                (target as TargetPaginator).layoutRefresher(0)
                return Unit
            }
            1 -> {
                val height = ScreenGeometry.getScreenSize().y
                val type = (target as FullScreenOverlayView).getWindowType()
                return WindowManager.LayoutParams(-1, height, type, 262920, -3)
            }
            2 -> {
                // Once the overlay tip closes, the notification request that waited for it goes on.
                (target as MainActivity).requestNotificationPermission()
                return Unit
            }
            3 -> {
                (target as ControlMenu).isEditing = false
                return Unit
            }
            4 -> {
                return (target as View).findViewById<AppCompatTextView>(2131362821)
            }
            5 -> {
                val config = target as ClickConfig
                return TimingEditor.Options.State(config)
            }
            6 -> {
                val contentView = (target as ActionEditPanel).contentView
                // Hide the soft keyboard
                val inputManager = contentView.context.getSystemService("input_method") as InputMethodManager
                inputManager.hideSoftInputFromWindow(contentView.windowToken, 0)
                return Unit
            }
            7 -> {
                val contentView = (target as ActionDetailPanel).contentView
                // Hide the soft keyboard
                val inputManager = contentView.context.getSystemService("input_method") as InputMethodManager
                inputManager.hideSoftInputFromWindow(contentView.windowToken, 0)
                return Unit
            }
            8 -> {
                return ContextCompat.getColor((target as ModeSelectDialog).activity, 2131100019)
            }
            else -> {
                val context = (target as GuideDialog).context
                return TutorialPlayer.create(context)
            }
        }
    }
}
