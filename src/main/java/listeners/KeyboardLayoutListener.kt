package listeners

import android.graphics.Rect
import android.view.ViewTreeObserver
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback.FeedbackActivity

/**
 * Follows the soft keyboard of the feedback screen: the part of the window it covers is kept in
 * [FeedbackActivity.keypadHeight], and the spacer under the input grows by it so the submit button stays visible.
 */
class KeyboardLayoutListener(private val activity: FeedbackActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val decor = activity.window.decorView
        val visible = Rect()
        decor.getWindowVisibleDisplayFrame(visible)
        val covered = (decor.rootView.height - visible.bottom).coerceAtLeast(0)
        if (covered == activity.keypadHeight) return
        activity.keypadHeight = covered
        val space = activity.binding.space
        val params = space.layoutParams
        if (activity.resHeight == 0) activity.resHeight = params.height.coerceAtLeast(0)
        params.height = activity.resHeight + covered
        space.layoutParams = params
    }
}
