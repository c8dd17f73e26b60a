package app.clicker.menu

import app.action.ClickDispatcher
import app.action.ColorLazyInit
import app.action.HideOnTouchAction
import action.ViewLookupLambda
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import callbacks.CallbackLambda
import app.callbacks.ClickAction
import app.codec.collectFlow
import app.codec.collectLatestRepeatOnStart
import app.codec.setWindowFlag
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.ScreenGeometry
import detector.DetectorEngine
import app.engage.ConfigHelper
import app.engage.DelayedTouchListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.locale.LocaleUtils
import app.log.Logger
import app.ui.clicks.CollapseClickAction
import app.lifecycle.BasePanel
import app.settings.ClickerState
import app.action.DispatchTask
import app.action.DispatchingLambda
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import widgets.WidgetLambda

class RunningStatusBar(context: Context, private val mode: Int) : BasePanel(context), DetectorEngine.Listener {
    var clickerHandle: AutoClickerService.ServiceBinder.ClickerServiceHandle? = null
    /** The run's handle, as the pause button reaches it. */
    val serviceCallback get() = clickerHandle
    /** The elapsed-time counter, held while the run is paused. */
    val controller get() = timeCounter
    private var isDragging = false
    private val statusView = OverlayView()
    private val timeCounter = TimeCounter()
    private val running = MutableStateFlow(false)
    val hours = MutableStateFlow(0L)
    val minutes = MutableStateFlow(0L)
    val seconds = MutableStateFlow(0L)
    private val cycleCount = MutableStateFlow(0)
    private val clickCount = MutableStateFlow(0)
    private val targetCount = MutableStateFlow(0)
    private val layoutRefresh = ::refreshOverlay

    override fun onCycleStarted(clicks: Int) {
        clickCount.value = clicks
    }

    override fun onCycleEnded(cycles: Int) {
        cycleCount.value = cycles
    }

    override fun onCreate() {
        DetectorEngine.instance?.let {
            if (!it.listeners.contains(this)) {
                it.listeners.add(this)
            }
        }
        timeCounter.callback = ClickAction(this, 5)
        if (mode == 1) {
            targetCount.value = 1
        }
        collectLatestRepeatOnStart(hours) { elapsedTime ->
            (statusView.hoursText.value as AppCompatTextView).text = formatTime(elapsedTime)
        }
        collectLatestRepeatOnStart(minutes) { elapsedTime ->
            (statusView.minutesText.value as AppCompatTextView).text = formatTime(elapsedTime)
        }
        collectLatestRepeatOnStart(seconds) { elapsedTime ->
            (statusView.secondsText.value as AppCompatTextView).text = formatTime(elapsedTime)
        }
        collectLatestRepeatOnStart(cycleCount) { currentCycle ->
            Logger.forTag(StringDecoder.decode("", "")).log("onCycle: $currentCycle")
            val displayCycle = if (currentCycle > 999) StringDecoder.decode("", "") else currentCycle.toString()
            (statusView.cyclesText.value as AppCompatTextView).text = displayCycle
        }
        collectLatestRepeatOnStart(clickCount) { clicks ->
            val view = statusView.clicksText.value as AppCompatTextView
            view.text = context.getString(2131951660, clicks.toString(), targetCount.value.toString())
        }
        collectLatestRepeatOnStart(targetCount) { countLimit ->
            clickCount.value = 0
            val view = statusView.clicksText.value as AppCompatTextView
            view.text = context.getString(2131951660, StringDecoder.decode("", ""), countLimit.toString())
        }
        collectLatestRepeatOnStart(ControlBarStateHolder.stateFlow) { state ->
            val typeH = ConfigHelper.isTypeHEnabled(context)
            statusView.visibility = if (typeH) {
                if (shouldShowFor(state)) View.VISIBLE else View.GONE
            } else {
                val visible = state !== ClickerState.IDLE && state !== ClickerState.CLOSED
                if (visible) View.VISIBLE else View.GONE
            }
            if (state === ClickerState.RUNNING) {
                statusView.leftButtonView().setOnClickListener(null)
                statusView.leftButtonView().setOnTouchListener(DelayedTouchListener(ColorLazyInit(this, 7), 0))
                statusView.rightButtonView().setOnClickListener(null)
                statusView.rightButtonView().setOnTouchListener(DelayedTouchListener(HideOnTouchAction(this, 7), 0))
            } else {
                statusView.leftButtonView().setOnTouchListener(null)
                statusView.leftButtonView().setOnClickListener(ClickDispatcher(this, 4))
                statusView.rightButtonView().setOnTouchListener(null)
                statusView.rightButtonView().setOnClickListener(CollapseClickAction(this, 3))
            }
        }
        this.collectFlow( ControlBarStateHolder.stateFlow,
            object : FlowCollector<ClickerState> {
                override suspend fun emit(value: ClickerState) {
                    // States with ordinal 3 and 4 keep the timer running
                    when (value.ordinal) {
                        3 -> {
                            running.value = true
                            statusView.primaryIcon().setImageResource(2131231032)
                            statusView.secondaryIcon().setImageResource(2131231043)
                        }
                        4 -> {
                            running.value = true
                            statusView.primaryIcon().setImageResource(2131231042)
                            statusView.secondaryIcon().setImageResource(2131231043)
                        }
                        else -> {
                            running.value = false
                            statusView.primaryIcon().setImageResource(2131231033)
                            statusView.secondaryIcon().setImageResource(2131231044)
                        }
                    }
                }
            })
        this.collectFlow( running, object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) {
                    timeCounter.start()
                    cycleCount.value = 1
                    clickCount.value = 1
                } else {
                    timeCounter.stop()
                    timeCounter.accumulated = 0L
                    timeCounter.isCounting = false
                    timeCounter.job.let {
                        it?.cancel()
                    }
                }
            }
        })
    }
    override fun onDestroy() {
        DetectorEngine.instance?.listeners?.remove(this)
    }
    override fun onHide() {
        try {
            windowManager.setWindowFlag(statusView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ScreenGeometry.removeListener(layoutRefresh)
    }

    inner class TimeCounter {
        var accumulated = 0L
        var startTime = 0L
        var isCounting = false
        var job: Job? = null
        var callback: ClickAction? = null

        fun stop() {
            if (isCounting) {
                accumulated = System.currentTimeMillis() - startTime + accumulated
                isCounting = false
                job.let {
                    it?.cancel()
                }
            }
        }

        fun pause() = stop()

        fun resume() = start()

        fun start() {
            if (isCounting) {
                return
            }
            startTime = System.currentTimeMillis()
            isCounting = true
            job = this@RunningStatusBar.lifecycleScope.launch(Dispatchers.Default) {
                while (isCounting) {
                    callback.let {
                        it?.invoke(System.currentTimeMillis() - startTime + accumulated)
                    }
                    delay(100L)
                }
            }
        }
    }

    override fun onShow() {
        try {
            windowManager.addView(statusView, statusView.layoutParams())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ScreenGeometry.addListener(layoutRefresh)
    }

    private fun refreshOverlay(rotation: Int) {
        statusView.updateLayout()
        if (statusView.isAttachedToWindow) {
            try {
                windowManager.updateViewLayout(statusView, statusView.layoutParams())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    // The H layout shows the bar only during a run (playing, waiting or paused).
    private fun shouldShowFor(state: ClickerState): Boolean =
        state === ClickerState.RUNNING || state === ClickerState.WAITING || state === ClickerState.PAUSED

    private fun formatTime(value: Long): String {
        return String.format(StringDecoder.decode("", ""), value)
    }

    inner class OverlayView : FrameLayout(context) {
        val sideSize: Int = context.resources.getDimensionPixelSize(
            if (ConfigHelper.isTypeHEnabled(context)) 2131166263 else 2131166264
        )
        private val params = lazy(WindowParamsProvider(this, 0))
        val hoursText = lazy(ColorLazyInit(this, 6))
        val minutesText = lazy(HideOnTouchAction(this, 6))
        val secondsText = lazy(WidgetLambda(this, 4))
        val cyclesText = lazy(CallbackLambda(this, 4))
        val clicksText = lazy(ViewLookupLambda(this, 3))
        private val iconA = lazy(ViewLookupLambda(this, 6))
        private val iconB = lazy(DispatchTask(this, 6))
        private val leftButton = lazy(DispatchingLambda(this, 6))
        private val rightButton = lazy(WindowParamsProvider(this, 1))
        private var startX = 0f
        private var startY = 0f
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var lastY = 0f

        init {
            val inflater = LayoutInflater.from(context)
            val layoutRes = if (ConfigHelper.isTypeHEnabled(context)) 2131558561 else 2131558560
            inflater.inflate(layoutRes, this, true)
            updateLayout()
        }

        fun updateLayout() {
            if (measuredHeight == 0) {
                measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0))
            }
            val height = measuredHeight
            val posX: Int
            val posY: Int
            if (AppSettings.defaultMenuPosition != -1 && AppSettings.defaultMenuOffset != -1) {
                posX = AppSettings.defaultMenuPosition
                posY = AppSettings.defaultMenuOffset
            } else {
                posX = ScreenGeometry.getScreenSize().x / 2
                val statusRes = LocaleUtils.getAppContext.resources
                val resId = statusRes.getIdentifier("status_bar_height", "dimen", "android")
                val statusBar = if (resId > 0) statusRes.getDimensionPixelSize(resId) else 0
                posY = statusBar + height / 2
                AppSettings.defaultMenuPosition = posX
                AppSettings.defaultMenuOffset = posY
            }
            val fixed = ScreenGeometry.castAndFixPosition(
                posX,
                posY,
                this.sideSize,
                height
            )
            layoutParams().x = fixed.x
            layoutParams().y = fixed.y
        }

        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            onTouchEvent(ev)
            return this@RunningStatusBar.isDragging || super.onInterceptTouchEvent(ev)
        }

        override fun onTouchEvent(ev: MotionEvent?): Boolean {

            if (ev == null) {
                return false
            }

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = layoutParams().x.toFloat()
                    startY = layoutParams().y.toFloat()
                    lastX = ev.rawX
                    lastY = ev.rawY
                    downX = ev.rawX
                    downY = ev.rawY
                    this@RunningStatusBar.isDragging = false
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val deltaX = ev.rawX - lastX
                    val deltaY = ev.rawY - lastY
                    // Dragging starts only after the finger has moved at least 9 px
                    if (!this@RunningStatusBar.isDragging && deltaY * deltaY + deltaX * deltaX < 81.0f) {
                        return true
                    }
                    this@RunningStatusBar.isDragging = true
                    lastX = ev.rawX
                    lastY = ev.rawY
                    val screenSize = ScreenGeometry.getOrientedSize()
                    val totalHeight = height
                    val newX = startX + lastX - downX
                    val newY = startY + lastY - downY
                    if (isAttachedToWindow) {
                        try {
                            val wm = windowManager
                            val newParams = layoutParams()
                            newParams.x = newX.toInt().coerceIn(0, screenSize.x - sideSize)
                            newParams.y = newY.toInt().coerceIn(0, screenSize.y - totalHeight)
                            wm.updateViewLayout(this, newParams)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    this@RunningStatusBar.isDragging = false
                    val newX = layoutParams().x
                    val newY = layoutParams().y
                    val totalHeight = measuredHeight
                    val center = ScreenGeometry.centerOf(newX, newY, sideSize, totalHeight)
                    AppSettings.defaultMenuPosition = center.first
                    AppSettings.defaultMenuOffset = center.second
                    return false
                }

                else -> return false
            }
        }

        fun layoutParams(): WindowManager.LayoutParams {
            return this.params.value as WindowManager.LayoutParams
        }

        fun primaryIcon(): AppCompatImageView {
            return this.iconB.value as AppCompatImageView
        }

        fun secondaryIcon(): AppCompatImageView {
            return this.iconA.value as AppCompatImageView
        }

        fun rightButtonView(): View {
            return this.rightButton.value as View
        }

        fun leftButtonView(): View {
            return this.leftButton.value as View
        }
    }
}
