package app.autoclicker.ui

import android.animation.Animator
import android.view.View
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.SplashActivity

class SplashAnimatorListener(private val activity: SplashActivity) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        val splashBinding = activity
        try {
            splashBinding.binding.logoView.visibility = View.INVISIBLE
            splashBinding.binding.animationView.visibility = View.VISIBLE
            splashBinding.binding.animationView.playAnimation()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The splash has shown itself: with the consent answered and the window focused, its ad loads.
        activity.windowReady = true
        activity.onWindowFocusChanged(activity.hasFocus)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
