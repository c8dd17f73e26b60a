package ui.route

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.applyCanvas
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import userconfig.helper.AppSettings
import userconfig.helper.IconSize
import autoclicker.clicker.clickerapp.autoclickerforgames.R

@SuppressLint("ViewConstructor")
class ConnectionLineView(context: Context): View(context) {

    // Основной путь
    private val path: Lazy<Path> = lazy { Path() }
    private var startX: Float? = null
    private var startY: Float? = null
    private var endX: Float? = null
    private var endY: Float? = null
    var strokeWidth: Int = IconSize.size

    private var arrowHeight = 0f
    private var arrowWidth = 0f
    private var arrowOffset: Float = 0f
    private var arrowBitmap: Bitmap? = null

    val linePaint: Paint
    private val bitmapPaint: Paint = Paint()
    var animator: ValueAnimator? = null
    var animProgress: Float = 0f

    private val swipeBitmap: Lazy<Bitmap> = lazy {
        val drawable = ResourcesCompat.getDrawable(context.resources, R.drawable.transparent_circle_blue, null)!!
        val bitmap = bitmapFromDrawable(drawable)
        bitmap.applyColor("#259BD6")
    }

    private var hasRoute = false
    private val tempPosition = FloatArray(2)
    private val segments = mutableListOf<Pair<Path, PathMeasure>>()
    private var paused = false

    private val currentPath: Path get() = path.value
    private val swipeAnimBitmap: Bitmap get() = swipeBitmap.value

    val routePath: Path get() = currentPath

    init {
        RectF()
        val circlePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.black)
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }

        initSizes()

        linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = this@ConnectionLineView.strokeWidth.toFloat()
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(context, R.color.purple_500)
        }
    }

    fun initSizes() {
        arrowHeight = resources.getDimensionPixelSize(R.dimen.ico_size).toFloat() * AppSettings.getLineSpacing()
        arrowWidth = resources.getDimensionPixelSize(R.dimen.ico_size_width).toFloat()* AppSettings.getLineSpacing()
        strokeWidth = IconSize.size
        arrowOffset = strokeWidth / 2f
    }

    fun offsetRoute(dx: Float, dy: Float) {
        currentPath.offset(dx, dy)
        startX = startX?.plus(dx)
        startY = startY?.plus(dy)
        endX = endX?.plus(dx)
        endY = endY?.plus(dy)
        rebuildSegments()
        postInvalidate()
    }

    fun setPath(paths: List<List<Pair<Int, Int>>>) {
        currentPath.reset()
        hasRoute = false

        for (points in paths) {
            if (points.size == 1) continue

            val contour = Path()
            contour.moveTo(points.first().first.toFloat(), points.first().second.toFloat())
            for (i in 1 until points.size) {
                val next = points[i]
                contour.lineTo(next.first.toFloat(), next.second.toFloat())
            }
            currentPath.addPath(contour)
        }

        rebuildSegments()
        postInvalidate()
    }

    private fun rebuildSegments() {
        segments.clear()
        splitContours(currentPath).forEach { path ->
            segments.add(Pair(path, PathMeasure(path, false)))
        }
    }

    fun setRoute(startX: Float, startY: Float, endX: Float, endY: Float) {
        this.hasRoute = true
        this.startX = startX
        this.startY = startY
        this.endX = endX
        this.endY = endY
        this.currentPath.reset()

        val startX1 = this.startX
        if (startX1 != null) {
            val startY1 = this.startY
            if (startY1 != null) {
                val endX1 = this.endX
                if (endX1 != null) {
                    val endY1 = this.endY
                    if (endY1 != null) {
                        this.currentPath.apply {
                            moveTo(startX1, startY1)
                            lineTo(endX1, endY1)
                        }
                    }
                }
            }
        }

        segments.clear()
        splitContours(currentPath).forEach { path ->
            segments.add(Pair(path, PathMeasure(path, false)))
        }
        invalidate()
    }

    private fun loadArrowBitmap() {
        val drawable = ContextCompat.getDrawable(context, R.drawable.arrow)
            ?: return  // защищаемся от null

        // 1) создаём пустой битмап нужного размера
        val bitmap = Bitmap.createBitmap(
            arrowWidth.toInt().coerceAtLeast(1),
            arrowHeight.toInt().coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )

        bitmap.applyCanvas {
            // 2) настраиваем Drawable: размеры по конфигу
            drawable.setBounds(
                0, 0,
                arrowWidth.toInt(),
                arrowHeight.toInt()
            )
            // 3) рисуем его на canvas, который связан с bitmap
            drawable.draw(this)
        }
        arrowBitmap = bitmap
    }

    private fun drawArrow(canvas: Canvas, angle: Float, x: Float, y: Float) {
        arrowBitmap?.let { icon ->
            val top = y - arrowHeight / 2f
            val matrix = Matrix().apply {
                postTranslate(-arrowWidth / 2f, -arrowHeight / 2f)
                postRotate(angle)
                postTranslate(x - arrowWidth / 2f + arrowWidth / 2f,
                    top  + arrowHeight / 2f)
            }
            canvas.drawBitmap(icon, matrix, bitmapPaint)
        }
    }

    fun getAngle(): Float {
        val sx = startX ?: return 0f
        val sy = startY ?: return 0f
        return (atan2((endY!! - sy).toDouble(), (endX!! - sx).toDouble()) * 180 / Math.PI).toFloat()
    }

    fun startAnimation(duration: Long) {
        if (animator != null) return
        val anm = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(RouteAnimationListener(this@ConnectionLineView))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) { }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator){
                    paused = true
                    pause()
                    postDelayed(ResumeAnimationTask(this@ConnectionLineView, this@apply), 1000)
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) { }
                override fun onAnimationCancel(p0: Animator) {
                    animProgress = -1f
                    postInvalidate()
                    animator = null
                }
                override fun onAnimationRepeat(p0: Animator) {}
            })
            start()
        }
        animator = anm
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentPath.isEmpty) return

        canvas.drawPath(currentPath, linePaint)

        if (hasRoute) {
            if (arrowBitmap == null) loadArrowBitmap()
            val angleDeg = getAngle()
            val angle0 = Math.toRadians(angleDeg.toDouble()).toFloat()
            arrowEndpoints(startX!!, startY!!, arrowOffset + arrowWidth / 4f, angle0).let { (ax, ay) ->
                drawArrow(canvas, angleDeg, ax, ay)
            }
            val endAngle = if (angleDeg > 0 && angleDeg <= 180) angleDeg - 180 else
                if (angleDeg <= 0 && angleDeg > -180) 180 + angleDeg else angleDeg
            val angle01 = Math.toRadians(endAngle.toDouble()).toFloat()
            val (ax1, ay1) = arrowEndpoints(endX!!, endY!!, arrowOffset, angle01)
            drawArrow(canvas, angleDeg, ax1, ay1)
        }

        if (animProgress > 0f && !paused) {
            for (pair in segments) {
                val (_, measure) = pair
                val length = measure.length * animProgress
                measure.getPosTan(length, tempPosition, null)
                canvas.drawBitmap(swipeAnimBitmap, tempPosition[0] - swipeAnimBitmap.width / 2, tempPosition[1] - swipeAnimBitmap.height / 2, null)
            }
        }

    }

    class ResumeAnimationTask(val view: ConnectionLineView, val animator: ValueAnimator) : Runnable {
        override fun run() {
            view.paused = false
            animator.resume()
        }
    }

    companion object {
        private fun splitContours(path: Path): List<Path> {
            val result = mutableListOf<Path>()
            val measure = PathMeasure(path, false)

            do {
                val segment = Path()
                measure.getSegment(0f, measure.length, segment, true)
                result.add(segment)
            } while (measure.nextContour())

            return result
        }

        fun arrowEndpoints(x: Float, y: Float, length: Float, angle: Float): Array<Float> {
            when {
                angle == 0f -> return arrayOf(x + length, y)
                angle > 0 && angle < 90 -> return arrayOf(x + length * cos(angle), y + length * sin(angle))
                angle == 90f -> return arrayOf(x, y + length)
                angle > 90f && angle < 180f -> {
                    val a = 180f - angle
                    return arrayOf(x - length * cos(a), y + length * sin(a))
                }
                angle == 180f || angle == -180f -> return arrayOf(x - length, y)
                angle < 0f && angle > -90f -> {
                    val a = -angle
                    return arrayOf(x + length * cos(a), y - length * sin(a))
                }
                angle == -90f -> return arrayOf(x, y - length)
                angle < -90f && angle > -180f -> {
                    val a = 180f + angle
                    return arrayOf(x - length * cos(a), y - length * cos(a))
                }
            }

            return arrayOf(0f, 0f)
        }
    }

}
