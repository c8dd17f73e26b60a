package autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen

import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * The control menu's full-screen layer: shown while the menu is attached, taken away when it
 * detaches. It lets every touch through to the app below.
 */
class FullScreenController(context: Context) : FullScreenOverlayView(context) {

    /** While a target is picked, the tap on the layer that ends it; the layer takes touches only then. */
    private var buttonListener: View.OnClickListener? = null

    override fun fitToScreen(layoutParams: WindowManager.LayoutParams) {
        super.fitToScreen(layoutParams)
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        if (buttonListener != null) {
            layoutParams.flags = layoutParams.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
        }
    }

    fun dismiss() {
        removeFromWindow()
    }

    /** Back to the plain layer before a target is picked: no tap action left from before. */
    fun reset() {
        setOnButtonClickListener(null)
        isClickable = false
    }

    /** While a target is picked, a tap on the layer runs [listener] (back to the menu). */
    fun setOnButtonClickListener(listener: View.OnClickListener?) {
        buttonListener = listener
        setOnClickListener(listener)
        val params = layoutParams as? WindowManager.LayoutParams ?: return
        fitToScreen(params)
        if (isAttachedToWindow) context.getSystemService(WindowManager::class.java).updateViewLayout(this, params)
    }
}
