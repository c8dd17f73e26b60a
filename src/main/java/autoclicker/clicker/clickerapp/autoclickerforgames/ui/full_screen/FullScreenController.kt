package autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen

import android.content.Context
import android.view.WindowManager

/**
 * The control menu's full-screen layer: shown while the menu is attached, taken away when it
 * detaches. It lets every touch through to the app below.
 */
class FullScreenController(context: Context) : FullScreenOverlayView(context) {

    override fun fitToScreen(layoutParams: WindowManager.LayoutParams) {
        super.fitToScreen(layoutParams)
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }

    fun dismiss() {
        removeFromWindow()
    }
}
