package app.action

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.ApplyAccGuildActivity

/**
 * Animator end listener; [variant] selects the action run on [target] when the animation ends.
 */
class AnimatorEndHandler(
    val target: Any?,
    val variant: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (variant) {
            0 -> {
                super.onAnimationEnd(animation)
                val activity = target as ApplyAccGuildActivity
                activity.isExpanded = !activity.isExpanded
            }
            else -> {
                val textFieldHelper = target as com.google.android.material.textfield.b_2
                textFieldHelper.c.setChecked(textFieldHelper.j)
                textFieldHelper.p.start()
            }
        }
    }
}
