package app.action

import android.animation.ValueAnimator
import android.widget.LinearLayout
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.ApplyAccGuildActivity
import adapters.StringFormatter
import fragments.OverlayFragment

/**
 * Animator update listener; [variant] selects the view that follows the animated value.
 */
class AnimatorUpdateHandler(
    val target: Any?,
    val variant: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (variant) {
            0 -> {
                val value = animation.animatedValue as Float
                val activity = target as ApplyAccGuildActivity
                val content = activity.binding.content
                val llp = content.layoutParams as LinearLayout.LayoutParams
                llp.height = if (activity.isExpanded) {
                    val collapsed = activity.collapsedHeight
                    StringFormatter.lerp(1, value, activity.expandedHeight - collapsed, collapsed).toInt()
                } else {
                    val collapsed = activity.collapsedHeight
                    ((activity.expandedHeight - collapsed) * value + collapsed).toInt()
                }
                content.layoutParams = llp
            }
            else -> {
                val f = target as OverlayFragment
                if (f.isActive()) {
                    try {
                        val floatValue = animation.animatedValue as Float
                        f.requireBinding().overlay.container.alpha = floatValue
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }
}
