package app.lifecycle

import app.engage.EventLogger
import app.engage.OverlayPositionHolder
import app.plugin.util.StringDecoder
import app.plugin.util.UsageTracker
import analytics.AnalyticsHolder
import app.settings.ClickerState
import app.settings.FloatConfig
import touch.TouchListener
import ui.route.TouchInterceptLayout
import app.action.DispatchTask
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.core.view.get
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.ScreenGeometry
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

abstract class FloatingOverlay(context: Context) : BasePanel(context) {
    lateinit var touchHandler: OverlayPositionHolder
    @JvmField
    var attachedView: TouchInterceptLayout? = null

    /** Width of the menu column (px, before the user's scale). */
    val scale: Float by lazy { context.resources.getDimension(R.dimen.menu_button_size) }
    /** Length of the menu along its column (px). */
    private val padding: Float by lazy { context.resources.getDimension(R.dimen.menu_length) }
    /** Padding inside each button (px). */
    private val height: Float by lazy { context.resources.getDimension(R.dimen.menu_button_padding) }
    private val buttonSize: Float by lazy { context.resources.getDimension(R.dimen.menu_button_size) }
    private val defaultX: Float by lazy { DispatchTask(this, 2)() as Float }
    /** Where the menu sits along its column at first: the middle of the screen. */
    private val initialOffset: Float by lazy { ScreenGeometry.getOrientedSize().y / 2f }
    init {
        // The panel's accessibility-overlay params, sized for the menu column.
        layoutParams.width = (scale * AppSettings.textScale).toInt()
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN
        layoutParams.gravity = Gravity.TOP or Gravity.START
    }
    @JvmField
    val alpha = context.resources.getFraction(2131165271, 1, 1)

    @JvmField
    val dimAlpha = 0.5f // 관련 로직 없음

    @JvmField
    var windowOrigin = Pair(0, 0)
    @JvmField
    var touchOrigin = Pair(0, 0)
    private val orientationListener = OrientationListener(this)
    private val settingsState: FloatConfig by lazy { FloatConfig() }
    private val overlayView: TouchInterceptLayout by lazy { TouchInterceptLayout(context, settingsState) }
    @JvmField
    var visible: Boolean = true

    abstract fun getChildViews(): ArrayList<View>

    /**
     * 화면의 크기에 대응하여 위치를 갱신한다.
     */
    fun updatePosition() {
        val w = scale.toInt()
        val h = this.padding.toInt()

        var posX: Int
        var posY: Int

        // 저장된 위치가 없다면(-999) 화면 오른쪽 끝, 세로 중앙에 배치한다.
        if (AppSettings.savedMenuPosition == -999 || AppSettings.savedMenuOffset == -999) {
            val screen = ScreenGeometry.getScreenSize()
            posX =
                screen.x - w - 2
            posY = screen.y / 2
            AppSettings.savedMenuPosition = posX
            AppSettings.savedMenuOffset = posY
        } else {
            posX = AppSettings.savedMenuPosition
            posY = AppSettings.savedMenuOffset
        }

        val centerX = posX + w / 2
        val centerY = posY + h / 2
        val clamped = ScreenGeometry.computeClampedPosition(centerX, centerY, 0)
        // 회전 방향에 따라 중심 좌표를 왼쪽 위 좌표로 변환
        val pos = when (ScreenGeometry.rotation) {
            0 -> Point(clamped.first - w / 2, clamped.second - h / 2)
            1 -> Point(clamped.first - h / 2, clamped.second - w / 2)
            3 -> if (ScreenGeometry.noNavigationBar) {
                Point(clamped.first - h / 2, clamped.second - w / 2)
            } else {
                Point(clamped.first - h / 2, clamped.second - w / 2 - ScreenGeometry.navigationBarHeight)
            }
            else -> Point(clamped.first - w / 2, clamped.second - h / 2)
        }
        val x = pos.x
        val y = pos.y

        if (this.attachedView != null) {
            val lp = layoutParams
            lp.x = x
            lp.y = y
        }
    }

    abstract fun createContentView(inflater: LayoutInflater): ViewGroup

    abstract fun onOrientationApplied(orientation: Int)

    open fun onItemClicked(id: Int) {
    }

    open fun onOrientationChanged(rotation: Int) {
        val rootView: View = overlayView
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleSize = if (ScreenGeometry.isLandscape()) visibleFrame.width() else visibleFrame.height()
        val orientedSize = ScreenGeometry.screenSize
        ScreenGeometry.noNavigationBar = visibleSize > 0 && orientedSize.second - visibleSize < 31
        applyLayout(rotation)
        onOrientationApplied(rotation)
        applyScale(AppSettings.textScale)
        attachedView?.visibility = View.GONE
        attachedView?.post { attachedView?.visibility = View.VISIBLE }
    }

    fun setButtonIcon(icon: Drawable?, enabled: Boolean) {
        val buttonIcon = attachedView?.findViewById<View?>(R.id.btn_play) as ImageView
        buttonIcon.setImageDrawable(icon)
        buttonIcon.setEnabled(enabled)
    }

    fun applyLayout(rotation: Int) {
        if (attachedView == null || attachedView!!.getChildCount() == 0) {
            return
        }

        // 1. 방향에 맞는 새 레이아웃 inflate
        val layoutId = if (rotation == Configuration.ORIENTATION_LANDSCAPE)
            2131558558
        else
            2131558556
        val newRoot = LayoutInflater.from(context).inflate(layoutId, null)

        // 2. 기존 루트 가져오기
        val oldRoot = attachedView!![0] as ViewGroup

        // 기존 버튼의 표시 상태를 새 레이아웃의 같은 id 뷰에 복사
        for (oldBtn in oldRoot.children) {
            val newBtn = newRoot.findViewById<View>(oldBtn.id)

            newBtn.setVisibility(if (oldBtn.getVisibility() == View.VISIBLE) View.VISIBLE else View.GONE)
        }

        val resources: Resources = this.context.getResources()
        val rightPad = resources.getDimension(2131165793).toInt()
        val leftPad = resources.getDimension(2131165732).toInt()

        val constraintSet = ConstraintSet()
        constraintSet.clone(newRoot as ConstraintLayout)
        constraintSet.applyTo(oldRoot as ConstraintLayout)

        // 3. 크기 및 패딩 설정
        val wMatch = WindowManager.LayoutParams.WRAP_CONTENT

        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = wMatch
            layoutParams.height = (scale * AppSettings.textScale).toInt()

            // 가로 모드는 좌/우 패딩만 적용 (상/하는 0)
            oldRoot.setPadding(leftPad, 0, rightPad, 0)
            oldRoot.setBackgroundResource(2131230881)
        } else {
            layoutParams.width = (scale * AppSettings.textScale).toInt()
            layoutParams.height = wMatch

            // 세로 모드는 상/하 패딩만 적용 (좌/우는 0)
            oldRoot.setPadding(0, leftPad, 0, rightPad)
            oldRoot.setBackgroundResource(2131230880)
        }
    }

    override fun init() {
        val screenSize = ScreenGeometry.getOrientedSize()
        AppSettings.defaultMenuPosition = defaultX.toInt()
        AppSettings.defaultMenuOffset = screenSize.y / 2
        initialOffset

        val context = this.context
        val config = settingsState
        touchHandler = OverlayPositionHolder(context, config)

        val inflater: LayoutInflater = context.getSystemService(LayoutInflater::class.java)
        val contentView = createContentView(inflater)
        val wrapper = overlayView
        wrapper.addView(contentView)
        attachedView = wrapper

        wrapper.touchListener = TouchListener { event: MotionEvent ->
            val params = this.layoutParams
            val dragConfig = settingsState
            if (!dragConfig.isDragEnabled) {
                dragConfig.isDrag = false
            } else {
                when (event.getAction() and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        // 드래그 시작 위치와 이동 가능한 범위 계산
                        dragConfig.isDrag = false
                        touchHandler.touchOffsetX = event.getRawX()
                        touchHandler.touchOffsetY = event.getRawY()
                        wrapper.getLocationOnScreen(touchHandler.screenLocation)
                        touchHandler.bottomLimit = ScreenGeometry.getOrientedSize().y - wrapper.height
                        touchHandler.startX = max(0, 0)
                        touchHandler.lastX = min(ScreenGeometry.getOrientedSize().x, dragConfig.maxX) - wrapper.width
                        touchHandler.startY = dragConfig.minY
                        touchHandler.lastY = min(touchHandler.bottomLimit, dragConfig.maxY - wrapper.height)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // 이동 가능한 범위 안의 터치만 처리
                        if (event.getRawX() >= touchHandler.startX &&
                            event.getRawX() <= touchHandler.lastX + wrapper.width &&
                            event.getRawY() >= touchHandler.startY &&
                            event.getRawY() <= touchHandler.lastY + wrapper.height
                        ) {
                            val dx = event.getRawX() - touchHandler.touchOffsetX
                            val dy = event.getRawY() - touchHandler.touchOffsetY
                            if (dragConfig.isDrag || (dy * dy + dx * dx) >= touchHandler.touchSlopSquared) {
                                dragConfig.isDrag = true
                                var newX = params.x + dx.toInt()
                                var newY = params.y + dy.toInt()

                                newX = if (newX < touchHandler.startX) {
                                    touchHandler.startX
                                } else if (newX > touchHandler.lastX) {
                                    touchHandler.lastX
                                } else {
                                    newX
                                }

                                newY = if (newY < touchHandler.startY) {
                                    touchHandler.startY
                                } else if (newY < 0) {
                                    0
                                } else if (newY > touchHandler.lastY) {
                                    touchHandler.lastY
                                } else {
                                    newY
                                }

                                params.x = newX
                                params.y = newY
                                touchHandler.touchOffsetX = event.getRawX()
                                touchHandler.touchOffsetY = event.getRawY()
                            }
                        }
                    }
                }
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val rawX = event.rawX.toInt()
                    val rawY = event.rawY.toInt()
                    windowOrigin = Pair(params.x, params.y)
                    touchOrigin = Pair(rawX, rawY)
                }

                MotionEvent.ACTION_MOVE -> {
                    val currentX = event.rawX
                    val currentY = event.rawY
                    val diffX = abs((currentX - windowOrigin.first).toDouble()).toFloat()
                    val diffY = abs((currentY - windowOrigin.second).toDouble()).toFloat()
                    // 이동 임계값 (15px)
                    if (diffX < 15f && diffY < 15f) return@TouchListener
                    // 이동 좌표 계산
                    val left = windowOrigin.first + (event.rawX.toInt() - touchOrigin.first)
                    val top = windowOrigin.second + (event.rawY.toInt() - touchOrigin.second)
                    // 화면 안으로 위치 제한
                    if (settingsState.isDrag && attachedView != null) {
                        val size = ScreenGeometry.getOrientedSize()
                        params.x = left.coerceIn(0, size.x - attachedView!!.width)
                        params.y = top.coerceIn(0, size.y - attachedView!!.height)
                    }

                    if (settingsState.isDrag) {
                        val view = attachedView
                        if (view != null && view.isAttachedToWindow()) {
                            windowManager.updateViewLayout(view, params)
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // 현재 위치 저장
                    AppSettings.saveMenuPosition(params.x, params.y)
                }
            }
        }

        if (attachedView != null) {
            for (button in getChildViews()) {
                if (button.getId() == R.id.btn_play) {
                    button.setOnTouchListener(object : View.OnTouchListener {
                        private var mSlowDown = true
                        private var hasStarted = false
                        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                            if (view == null || event == null) {
                                return false
                            }
                            val state = ControlBarStateHolder.clickerState.value
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                if (state === ClickerState.RUNNING || state === ClickerState.PAUSED) {
                                    this.hasStarted = true
                                    onItemClicked(button.id)
                                    view.performClick()
                                } else {
                                    this.hasStarted = false
                                    this.mSlowDown = true
                                    view.setBackgroundResource(2131230824)
                                    view.postDelayed(
                                        {
                                            // 계속 누르고 있으면 동작 실행
                                            if (this.mSlowDown) {
                                                this.hasStarted = true
                                                onItemClicked(button.id)
                                                view.performClick()
                                            }
                                        },
                                        200L
                                    )
                                }
                            } else if (event.action == MotionEvent.ACTION_UP) {
                                if (!this.hasStarted) {
                                    onItemClicked(button.id)
                                    view.performClick()
                                }
                                this.mSlowDown = false
                                view.setBackgroundColor(0)
                            } else if (event.action == MotionEvent.ACTION_CANCEL) {
                                this.mSlowDown = false
                                view.setBackgroundColor(0)
                            }
                            return true
                        }
                    })
                } else button.setOnClickListener { onItemClicked(it.id) }
            }
        }

        // 분석 이벤트 기록
        EventLogger.sendParam(context, StringDecoder.decode("", ""), "")
        UsageTracker.recordOnce(context, StringDecoder.decode("", ""))
        EventLogger.sendDeviceInfo(context, StringDecoder.decode("", ""))
    }

    override fun detach() {
        AppSettings.saveMenuPosition(this.layoutParams.x, this.layoutParams.y)
        // hide() and destroy() take the window off the screen here: release() finds no view left
        try { attachedView?.let { windowManager.removeViewImmediate(it) } } catch (e: Exception) { e.printStackTrace() }
        this.attachedView = null
    }

    override fun release() {
        try {
            ScreenGeometry.removeListener(orientationListener)
            if (attachedView != null) {
                windowManager.removeViewImmediate(attachedView)
            }
            val context = context
            val event = StringDecoder.decode("", "")
            EventLogger.sendParam(context, event, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun attach() {
        try {
            if (this.attachedView == null) return  // 1. attachedView 확인

            ScreenGeometry.addListener(this.orientationListener)     // 2. 리스너 추가

            // 3. 초기 뷰 레이아웃 설정
            val helper = ScreenGeometry.displayHelper
            this.applyLayout(if (helper != null) helper.currentRotation() else 0)

            // 4. 뷰 추가
            this.updatePosition()
            this.windowManager.addView(this.attachedView, this.layoutParams)

            // 5. 스타일 적용
            val foo: View? = this.attachedView?.findViewById<View?>(2131362014)
            foo?.setEnabled(true)
            foo?.setAlpha(this.alpha)

            this.applyScale(AppSettings.textScale)

        } catch (e: Exception) {
            // 6. 에러 처리
            if (e is WindowManager.BadTokenException) {
                AnalyticsHolder.instance.logEvent(StringDecoder.decode("", ""))
                AutoClickerService.isRunning = false
            }
            e.printStackTrace()

            // 7. 리스너 제거
            ScreenGeometry.removeListener(orientationListener)
        }
    }

    fun applyScale(scale: Float) {
        val btnlist = getChildViews()
        val btn_width = (this.scale * scale).toInt()
        val btn_height = (this.buttonSize * scale).toInt()
        val btn_padding = (this.height * scale).toInt()

        for (btn in btnlist) {
            if (R.id.menu_bottom_bar != btn.getId()) {
                val params = btn.getLayoutParams()
                btn.setPadding(btn_padding, btn_padding, btn_padding, btn_padding)
                params.width = btn_width
                params.height = btn_height
                btn.setLayoutParams(params)
            }
            if (R.id.btn_detect == btn.getId()) {
                val actionBtnPadding =
                    (this.context.getResources().getDimension(2131165672) * scale).toInt()
                val params = btn.getLayoutParams()
                btn.setPadding(actionBtnPadding, actionBtnPadding, actionBtnPadding, actionBtnPadding)
                params.width = btn_width
                params.height = btn_height
                btn.setLayoutParams(params)
            }
        }
    }

    private class OrientationListener(private val owner: FloatingOverlay) : Function1<Int?, Unit> {
        override fun invoke(p1: Int?) {
            owner.onOrientationChanged(p1!!.toInt())
        }
    }
}
