/*
 * Copies each frame's animated value into the alpha of every view in the fragment's toggle group,
 * and ignores frames that arrive after the fragment is detached.
 */
package app.animation

import android.animation.ValueAnimator
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2

class AlphaUpdateListener(val owner: SettingFragV2) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fragment = owner
        if (fragment.isAdded) {
            val alpha = animation.animatedValue as Float
            val holder = owner.toggleGroup

            for (view in holder.views) {
                view.setAlpha(alpha)
            }
        }


    }
}
