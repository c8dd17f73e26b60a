// Stand-in for anthonycr's animated progress bar (com.anthonycr.progress, not served): a thin bar
// that grows toward the progress set, with an animation, and fades out once the progress reaches 100.
package com.anthonycr.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

class AnimatedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1B6EF3.toInt() }

    /** Part of the width drawn now, 0..1; animated toward [progress] / 100. */
    private var drawnFraction = 0f

    private var target = 0

    /** The progress, 0..100. Setting it animates the bar there; 100 then fades the bar out. */
    var progress: Int
        get() = target
        set(value) {
            val next = value.coerceIn(0, 100)
            // A progress lower than the one shown starts a new load: the bar restarts from empty.
            if (next < target) {
                drawnFraction = 0f
            }
            target = next
            animate().cancel()
            alpha = 1f
            val from = drawnFraction
            val to = next / 100f
            animate()
                .setDuration(200)
                .setInterpolator(DecelerateInterpolator())
                .setUpdateListener { animator ->
                    drawnFraction = from + (to - from) * animator.animatedFraction
                    invalidate()
                }
                .withEndAction {
                    drawnFraction = to
                    invalidate()
                    if (target >= 100) {
                        animate().alpha(0f).setDuration(200).setUpdateListener(null).start()
                    }
                }
                .start()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width * drawnFraction, height.toFloat(), paint)
    }
}
