package autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * A guide laid over the whole screen in its own window: over the activity when made from one, otherwise
 * as an accessibility overlay (from the clicker service). [show] adds it, [removeFromWindow] takes it away.
 */
open class FullScreenOverlayView(context: Context) : FrameLayout(context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    open fun getWindowType(): Int =
        if (context is Activity) WindowManager.LayoutParams.TYPE_APPLICATION
        else WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY

    /** Sizes the window to the whole screen; guides add their own flags. */
    open fun fitToScreen(layoutParams: WindowManager.LayoutParams) {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    }

    open fun show() {
        if (isAttachedToWindow) return
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            getWindowType(),
            0,
            PixelFormat.TRANSLUCENT
        )
        fitToScreen(params)
        windowManager.addView(this, params)
    }

    open fun removeFromWindow() {
        if (isAttachedToWindow) {
            windowManager.removeViewImmediate(this)
        }
    }

    /** The screen below went to the background: the guide closes. */
    fun notifyClosed() {
        removeFromWindow()
    }
}
