package app.callbacks

import android.content.Context
import android.view.KeyEvent
import android.widget.FrameLayout

class KeyAwareFrameLayout(context: Context, val overlay: PopupOverlay) : FrameLayout(context) {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == 4 && event.action == 1) { // KEYCODE_BACK, ACTION_UP
            overlay.close()
            return true // We've consumed this event
        }
        return super.dispatchKeyEvent(event)
    }
}
