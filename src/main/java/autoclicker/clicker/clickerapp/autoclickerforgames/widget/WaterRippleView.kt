/*
 * Draws a list of translucent filled circles ("ripples") in one shared color, then a fixed-color
 * disc of circleRadius centered in the view on top of them. Each Ripple carries its own center,
 * radius and alpha, which onDraw reads every frame. onMeasure records the view size and derives
 * maxRadius from it. A RippleHandler bound to this view and the main looper is created at
 * construction.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.RippleHandler
import autoclicker.clicker.clickerapp.autoclickerforgames.R

class WaterRippleView(paramContext: Context?, paramAttributeSet: AttributeSet?) :
    View(paramContext, paramAttributeSet, 0) {
    val innerRadius = 18
    val maxAlpha = 45
    val strokeWidth = 2
    private val handler: RippleHandler
    private val paint = Paint()
    private var rippleColor = 0
    private val paint2 = Paint()
    var viewWidth = 0
    var viewHeight = 0

    /**
     * Starts at center (0,0) with radius 0 and alpha 0, so a fresh ripple is invisible until its
     * fields are set.
     */
    class Ripple {
        var x = 0
        var y: Int
        var radius = 0
        var alpha: Int

        init {
            this.alpha = 0
            this.y = 0
        }
    }
    /**
     * Drawn in list order, so later entries paint over earlier ones.
     */
    val ripples: ArrayList<Ripple> = ArrayList<Ripple>()
    var isRunning: Boolean
    var maxRadius = 0
    var circleRadius = 38

    init {
        paint.setAntiAlias(true);
        paint.setColor(0);
        paint2.setColor(-1);
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        // 5dp, rounded to whole pixels
        paint2.setStrokeWidth((5.0f * context.getResources().getDisplayMetrics().density + 0.5f).toInt().toFloat());
        isRunning = false
        this.handler =
            RippleHandler(this, Looper.getMainLooper())
        rippleColor = ContextCompat.getColor(getContext(), R.color.ui_color_primary)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // setAlpha below replaces only the alpha channel, so each ripple keeps rippleColor's RGB
        // with its own opacity (0..255).
        this.paint.setColor(this.rippleColor)
        for (i in 0 until this.ripples.size) {
            val ripple: Ripple = this.ripples.get(i)
            this.paint.setAlpha(ripple.alpha)

            canvas.drawCircle(
                ripple.x.toFloat(),
                ripple.y.toFloat(),
                ripple.radius.toFloat(),
                this.paint
            )
        }

        paint.setColor(-14977025)
        // Integer halves: a width of 101 gives a center x of 50.
        canvas.drawCircle(
            (this.viewWidth / 2).toFloat(),
            (this.viewHeight / 2).toFloat(),
            circleRadius.toFloat(),
            this.paint
        )

        canvas.save()
        canvas.restore()
    }

    override fun onMeasure(paramInt1: Int, paramInt2: Int) {
        super.onMeasure(paramInt1, paramInt2)
        this.viewWidth = getMeasuredWidth()
        this.viewHeight = getMeasuredHeight()
        // maxRadius is half the smaller side: 300x200 gives 100. Equal sides take the second
        // branch with the same value.
        if (this.viewWidth / 2 > this.viewHeight / 2) {
            this.maxRadius = this.viewHeight / 2
            return
        }
        this.maxRadius = this.viewWidth / 2
    }

    fun setViewData(circleRadius: Int) {
        // No invalidate here, so the new size shows only on the next redraw.
        this.circleRadius = circleRadius
    }

    fun setmBackgroundColor(color: Int) {
        // onDraw resets the paint from rippleColor anyway, so rippleColor is what matters.
        rippleColor = color
        paint.setColor(color)
    }
}
