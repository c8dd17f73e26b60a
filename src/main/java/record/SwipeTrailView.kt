/*
 * Turns touches on a full-screen overlay into recorded strokes, draws them as they are made, and
 * hands them to a listener when the finger lifts. ACTION_DOWN opens a stroke for one tracked
 * pointer, ACTION_MOVE extends it, and the matching up event builds GestureRecord objects, calls
 * onStopSwiping and clears all stroke state. Its maps are shared between onTouch, which fills
 * them, and onDraw, which reads them after each invalidate().
 */
package record

import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.BaseFullScreenView

import userconfig.helper.IconSize

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View

import java.util.ArrayList
import java.util.HashMap

import app.scenario.GestureRecord

class SwipeTrailView(context: Context) : BaseFullScreenView(context), View.OnTouchListener {


    /**
     * Time of the last ACTION_DOWN. Both the total duration and each stroke's startDelay are
     * measured from it.
     */
    private var downTime: Long = 0
    /**
     * Receives the start, stop and button callbacks; every call site uses a safe call, so a null
     * listener just drops them.
     */
    var listenr: SwipeListener? = null

    interface SwipeListener {
        fun onStartSwiping()
        fun onStopSwiping(duration: Long, points: ArrayList<GestureRecord>)
        fun onSwipeFailed()
        fun onButtonClicked()
    }

    private val linePaint = Paint().apply {
        strokeWidth = resources.getDimension(R.dimen.stroke_width)
        style = Paint.Style.STROKE
        color = context.getColor(R.color.white)
    }
    val primaryColor: Int = context.getColor(R.color.primary)
    val secondaryColor: Int = context.getColor(R.color.secondary)
    /**
     * The only pointer that is followed. Moves and lifts of other pointers are ignored, and it is
     * reset to null once the stroke is reported.
     */
    private var activePointerId: Int? = null
    private val dotPaint = Paint().apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.point_fill)
    }
    private val pathPaint = Paint().apply {
        color = context.getColor(R.color.swipe_path)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        pathEffect = CornerPathEffect(IconSize.size / 2f)
        isAntiAlias = true
        strokeWidth = IconSize.size.toFloat()
    }
    /**
     * Marker radii: outer is half the icon size minus the icon stroke, and inner is one stroke
     * width smaller, so the inner dot sits inside the outer ring.
     */
    private val outerRadius = IconSize.size / 2f - resources.getDimension(R.dimen.control_icon_stroke)
    private val innerRadius = outerRadius - resources.getDimension(R.dimen.stroke_width)

    private val borderPaint: Paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = context.getColor(R.color.white)
            strokeWidth = resources.getDimension(R.dimen.stroke_width)
            // Dashes 15 px long with 10 px gaps for the border around the whole view.
            pathEffect = DashPathEffect(floatArrayOf(15f, 10f), 0f)
        }
    }

    /**
     * Last recorded position for each pointer id. It is compared against new moves to apply the 15
     * px threshold.
     */
    private val pointerPositions = HashMap<Int, Pair<Float, Float>>()
    /**
     * Keyed by stroke id, not pointer id, like pointerDurations, strokePoints and strokePaths.
     */
    private val pointerDownTimes = HashMap<Int, Long>()
    private val pointerDurations = HashMap<Int, Long>()
    private val strokePoints = HashMap<Int, ArrayList<Pair<Int, Int>>>()
    private val strokePaths = HashMap<Int, Path>()
    /**
     * Links a pointer id to the stroke id taken from pathCounter, which only grows and is never
     * reset.
     */
    private val pointerToStroke = HashMap<Int, Int>()
    private var pathCounter = 0
    private var enabled: Boolean = true

    init {
        setWillNotDraw(false)
        setOnTouchListener(this)
        init()
        // Forwards the base view's button click to the listener.
        setOnButtonClickListener {
            listenr?.onButtonClicked()
        }
    }


    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            borderPaint
        )

        // Draw each stroke path with start/end markers
        for ((dataId, path) in strokePaths) {
            val static = strokePoints[dataId] ?: continue
            val size = static.size
            if (size < 1) continue
            val start = static.first()
            val end = static.last()
            // A stroke with more than one point is marked with outer rings at both ends; a single
            // point gets only the inner dot at its start.
            val paint = if (size > 1) linePaint else dotPaint
            if (size > 1) {
                canvas.drawCircle(start.first.toFloat(), start.second.toFloat(), outerRadius, paint)
            }
            canvas.drawCircle(start!!.first.toFloat(), start.second.toFloat(), innerRadius, dotPaint)
            canvas.drawPath(path, pathPaint)
            if (size > 1) {
                val paint = if (size > 1) linePaint else dotPaint
                canvas.drawCircle(end!!.first.toFloat(), end!!.second.toFloat(), outerRadius, paint)
                canvas.drawCircle(end!!.first.toFloat(), end!!.second.toFloat(), innerRadius, dotPaint)
            }

        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        event ?: return false
        when (event.actionMasked) {
            // Both timestamps are taken here, so for the stroke started here startDelay comes out
            // near 0.
            MotionEvent.ACTION_DOWN -> {
                val index = event.actionIndex
                activePointerId = event.getPointerId(index)
                val x = event.getX(index)
                val y = event.getY(index)
                // start a new stroke
                val dataId = pathCounter++
                listenr?.onStartSwiping()
                downTime = System.currentTimeMillis()
                pointerToStroke[activePointerId!!] = dataId
                pointerPositions[activePointerId!!] = Pair(x, y)
                pointerDownTimes[dataId] = System.currentTimeMillis()
                val newPath = Path().apply { moveTo(x, y) }
                strokePaths[dataId] = newPath
                strokePoints[dataId] =
                    arrayListOf(Pair(x.toInt(), y.toInt()))
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                val pointerId = activePointerId ?: return false
                val idx = event.findPointerIndex(pointerId)
                if (idx == -1) return false
                val dataId = pointerToStroke[pointerId] ?: return false
                val x = event.getX(idx)
                val y = event.getY(idx)

                val lastData = pointerPositions[pointerId] ?: return false
                val path = strokePaths[dataId] ?: return false
                val pts = strokePoints[dataId] ?: return false
                // record point if moved beyond threshold
                if (Math.abs(lastData.first - x) > 15 || Math.abs(lastData.second - y) > 15) {
                    pts.add(Pair(x.toInt(), y.toInt()))
                    pointerPositions[pointerId] = Pair(x, y)
                    path.lineTo(x, y)
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // Only the lift of the tracked pointer ends the recording.
                if (pointerId == activePointerId) {
                    val dataId = pointerToStroke[pointerId] ?: return false
                    val durs = System.currentTimeMillis()
                    val tempo = pointerDownTimes[dataId] ?: return false
                    // Example: down at 1000 ms and up at 1600 ms gives a stroke duration of 600.
                    val duration = durs - tempo
                    pointerDurations[dataId] = duration
                    val strokes = ArrayList<GestureRecord>()
                    for ((sid, pts) in strokePoints) {
                        // Strokes without both a start time and a duration are skipped.
                        val startTm = pointerDownTimes[sid] ?: continue
                        val dur = pointerDurations[sid] ?: continue
                        strokes.add(GestureRecord(paths = pts, startDelay = startTm - downTime, duration = dur))
                    }
                    // The total reported is the time from ACTION_DOWN to this lift, 600 ms in the
                    // example above.
                    listenr?.onStopSwiping(durs - downTime, strokes)
                    activePointerId = null
                    // All per-gesture state is cleared after the callback, so the next ACTION_DOWN
                    // starts with no strokes and onDraw draws only the border.
                    pointerToStroke.clear()
                    pointerPositions.clear()
                    strokePaths.clear()
                    strokePoints.clear()
                    pointerDownTimes.clear()
                    pointerDurations.clear()
                    invalidate()
                }
            }
        }
        // Every branch, including the early exits, returns false, so no event is reported as
        // consumed.
        return false
    }


}
