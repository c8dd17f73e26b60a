package app.animation

import android.animation.ValueAnimator

class AlphaUpdateListener(val owner: SettingFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fragment = owner
        // When animation is not allowed, the frame is dropped and the views keep their current
        // alpha.
        if (fragment.isAnimationAllowed()) {
            // animatedValue must be a Float, so the animator has to be built with float values.
            val alpha = animation.animatedValue as Float
            val holder = owner.getFadeViews()

            for (view in holder.views) {
                view.setAlpha(alpha)
            }
        }


    }
}
