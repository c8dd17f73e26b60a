package autoclicker.clicker.clickerapp.autoclickerforgames.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The swipe preview of the timing sheet: a track from left to right and a finger dot that an
 * animator moves along it; [swipeProgress] (0..1) is how far the dot has gone.
 */
class PreviewSwipeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var swipeProgress: Float = 0f

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x551E63E9
        strokeWidth = 6f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1E63E9.toInt() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 4f
        val y = height / 2f
        val start = paddingLeft + radius
        val end = width - paddingRight - radius
        canvas.drawLine(start, y, end, y, trackPaint)
        canvas.drawCircle(start + (end - start) * swipeProgress, y, radius, dotPaint)
    }

    companion object {
        /** Moves the dot to the animator's current value and redraws. */
        @JvmStatic
        fun applyAnimatorUpdate(view: PreviewSwipeView, animation: ValueAnimator) {
            view.swipeProgress = animation.animatedValue as Float
            view.postInvalidateOnAnimation()
        }
    }
}
