package app.callbacks

import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.core.ScreenInfo
import app.guide.GuideDialog
import app.guide.GuideStepView
import app.media.TutorialPlayer
import app.menu.ControlMenuController
import app.menu.FloatingMenu
import app.model.ClickConfig
import app.panel.ActionDetailPanel
import app.panel.ActionEditPanel
import app.timing.TimingEditor
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.FullScreenOverlay

class DefaultsFactory(
    val target: Any,
    val kind: Int
) : Function0<Any?> {

    constructor(options: TimingEditor.Options, config: ClickConfig) : this(config, 5)

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                (target as FloatingWidget).refresh()
                return Unit
            }
            1 -> {
                val height = ScreenInfo.screenSize().y
                val type = (target as FullScreenOverlay).getWindowType()
                return WindowManager.LayoutParams(-1, height, type, 262920, -3)
            }
            2 -> {
                (target as MainActivity).refreshContent()
                return Unit
            }
            3 -> {
                (target as ControlMenuController).isEditing = false
                return Unit
            }
            4 -> {
                return (target as FloatingMenu.PanelView).findViewById<AppCompatTextView>(2131362821)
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
                return ContextCompat.getColor((target as GuideStepView).hostContext, 2131100019)
            }
            else -> {
                val context = (target as GuideDialog).context
                return TutorialPlayer.create(context)
            }
        }
    }
}
