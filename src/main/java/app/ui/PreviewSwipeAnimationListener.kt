package app.ui

import android.animation.ValueAnimator
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.PreviewSwipeView

class PreviewSwipeAnimationListener(val preview: PreviewSwipeView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.getAnimatedValue() as Float
        preview.swipeProgress = (fraction)
        // 提醒重新绘制
        preview!!.postInvalidateOnAnimation()
    }
}
