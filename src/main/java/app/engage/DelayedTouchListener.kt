package app.engage

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

/**
 * A touch listener for buttons that must answer while taps are being played: the finger lifting
 * runs [action], [delayMs] milliseconds later (at once for 0).
 */
class DelayedTouchListener(private val action: () -> Any?, private val delayMs: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            if (delayMs <= 0) action() else Handler(Looper.getMainLooper()).postDelayed({ action() }, delayMs.toLong())
        }
        return true
    }
}
