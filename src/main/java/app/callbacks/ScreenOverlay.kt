package app.callbacks

import android.content.Context
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity

/** The clicker tab's start while the control menu is not running: the main screen checks the permissions and starts it. */
object ScreenOverlay {

    @JvmStatic
    fun show(context: Context) {
        (context as? MainActivity)?.toggleService()
    }
}
