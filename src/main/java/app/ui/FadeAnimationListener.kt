package app.ui

import android.animation.ValueAnimator
import app.overlay.target.ClickTarget
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.PreviewSwipeView

class FadeAnimationListener(val target: Any, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> PreviewSwipeView.applyAnimatorUpdate(target as PreviewSwipeView, animation)
            else -> {
                val value = animation.animatedValue as Float
                val clickTarget = target as ClickTarget
                clickTarget.primaryView?.apply { alpha = value }
                clickTarget.secondaryView?.apply { alpha = value }
                for( view in clickTarget.overlayEntries){
                    view.view.alpha = value
                }
            }
        }

    }
}
