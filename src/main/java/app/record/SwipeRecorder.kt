package app.record

import android.content.Context
import android.graphics.PixelFormat
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.clicker.menu.ControlMenu
import app.scenario.GestureRecord
import app.settings.ClickerState
import kotlinx.coroutines.launch
import record.StopSwipingContinuation
import record.SwipeTrailView
import userconfig.helper.ControlBarStateHolder

/**
 * Records taps and swipes for the control menu: a full-screen trail view (an accessibility
 * overlay) takes the finger, and every finished gesture becomes an action of the menu's model.
 */
class SwipeRecorder(private val context: Context) : SwipeTrailView.SwipeListener {

    enum class Mode { TAP, SWIPE }

    enum class State { IDLE, RECORDING, STOPPED }

    /** One finished gesture: its strokes, from [startTime] (ms after the recording began). */
    class ScreenConfig(val startTime: Long, val strokes: ArrayList<GestureRecord>) {
        var duration: Long = 0L

        /** A single stroke that never left its first point is a tap. */
        fun isClick(): Boolean = strokes.size == 1 && strokes[0].paths.distinct().size <= 1
    }

    var mode: Mode = Mode.SWIPE
    var state: State = State.IDLE
    var recording = false
    var startTime = 0L
    var totalPause = 0L
    var lastPause = 0L
    var lastTime = 0L
    val pathPoints = ArrayList<GestureRecord>()
    val events = ArrayList<ScreenConfig>()

    /** The menu that receives the recorded actions. */
    var owner: ControlMenu? = null

    val trailView: SwipeTrailView by lazy { SwipeTrailView(context).also { it.listenr = this } }

    private val windowManager: WindowManager
        get() = context.getSystemService(WindowManager::class.java)

    private val trailParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        PixelFormat.TRANSLUCENT
    )

    /** Starts recording gestures of [mode]: the trail view covers the screen. */
    fun start(mode: Mode) {
        if (recording) return
        this.mode = mode
        recording = true
        state = State.RECORDING
        startTime = System.currentTimeMillis()
        lastTime = startTime
        totalPause = 0L
        lastPause = 0L
        pathPoints.clear()
        events.clear()
        log("start recording $mode")
        resumeRecording()
    }

    /** Shows the trail view again after a gesture was taken. */
    fun resumeRecording() {
        val view = trailView
        view.visibility = View.VISIBLE
        if (!view.isAttachedToWindow) {
            try {
                windowManager.addView(view, trailParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Ends the recording and removes the trail view. */
    fun stop() {
        recording = false
        state = State.STOPPED
        if (ControlBarStateHolder.state.value == ClickerState.RECORDING) {
            ControlBarStateHolder.state.value = ClickerState.IDLE
            owner?.model?.setTargetsTouchable(true)
        }
        log("stop recording")
        val view = trailView
        if (view.isAttachedToWindow) {
            try {
                windowManager.removeViewImmediate(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStartSwiping() {
        lastTime = System.currentTimeMillis()
    }

    /** A gesture ended: it is added to the menu's model (see [StopSwipingContinuation]). */
    override fun onStopSwiping(duration: Long, points: ArrayList<GestureRecord>) {
        if (!recording) return
        pathPoints.addAll(points)
        val menu = owner ?: return
        menu.lifecycleScope.launch {
            StopSwipingContinuation(this@SwipeRecorder, duration, points).invokeSuspend()
        }
    }

    override fun onSwipeFailed() {
        log("swipe failed")
    }

    override fun onButtonClicked() {
        owner?.commitRecordedAction(false)
        stop()
    }

    companion object {
        @JvmStatic
        fun log(message: String) {
            Log.d("SwipeRecorder", message)
        }
    }
}
