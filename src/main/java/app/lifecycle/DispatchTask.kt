package app.lifecycle

import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import app.overlay.target.IrrSwipeTarget
import app.ui.RippleHandler
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker.ClickerFrag

/**
 * One Runnable dispatching on taskType; payload must be the type the branch casts to, otherwise
 * ClassCastException.
 */
class DispatchTask(val payload: Any?, val taskType: Int) : Runnable {

    override fun run() {
        when (taskType) {
            1 -> {
                val target = payload as IrrSwipeTarget
                target.dismiss()
                target.shown = false
            }
            3 -> (payload as NestedScrollView).fullScroll(View.FOCUS_UP)
            14 -> {
                val clickerFrag = payload as ClickerFrag
                ClickerFrag.ZERO_VALUE
                val binding = checkNotNull(clickerFrag.binding)
                // Half the container width minus 2 px, e.g. 400 px gives 198.
                val size = checkNotNull(clickerFrag.binding).container.measuredWidth / 2 - 2
                binding.rippleView.setViewData(size)
                val rippleView = checkNotNull(clickerFrag.binding).rippleView
                // The flag keeps repeated runs from sending extra start messages.
                if (!rippleView.isRunning) {
                    rippleView.isRunning = true
                    // The view keeps its own RippleHandler private, so the loop starts on a new one
                    // for the same view.
                    RippleHandler(rippleView, Looper.getMainLooper()).sendEmptyMessage(100)
                }
                checkNotNull(clickerFrag.binding).rippleView.setVisibility(View.VISIBLE)
            }
            // The other kinds belong to library internals: see DispatchTaskInternals.
        }
    }
}
