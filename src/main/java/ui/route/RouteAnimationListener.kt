package ui.route

import android.animation.ValueAnimator

class RouteAnimationListener(
    private val view: ConnectionLineView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val p = animation.animatedValue as Float
        view.animProgress = p
        view.postInvalidate()
    }
}
