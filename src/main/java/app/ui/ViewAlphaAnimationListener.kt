package app.ui

import android.animation.ValueAnimator
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.PreviewSwipeView

class ViewAlphaAnimationListener(val target: Any, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val progress = animation.animatedValue as Float
                val preview = target as PreviewSwipeView
                preview.swipeProgress = progress
                preview.postInvalidateOnAnimation()
            }
            else -> {
                val progress = animation.animatedValue as Float
                for (view in (target as SettingFragV2).toggleGroup.views)
                    view.alpha = progress
            }
        }
    }
}
