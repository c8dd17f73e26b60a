/*
 * Shows a swipe event as two draggable marker windows, one for the start point and one for the end
 * point, with a full-screen line window joining their centres. Coordinates go from the Swipe
 * config through refreshFromAction, which caps them, into pointAction. From there
 * applyActionPosition or setPointSize copy them into the two window layout params, and updateLine
 * redraws the line. Dragging a marker moves its window params directly; on release, a drag is
 * written back through syncPositionToAction and a short tap calls dispatchAction. The started flag
 * makes show run once until dismiss or a failed show clears it.
 */
package app.overlay.target

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.action.model.ClickTargetType
import app.codec.setWindowFlag
import app.scenario.ScenarioEvent
import app.ui.actions.ValueSupplier
import app.support.LazyFactory
import ui.route.ConnectionLineView
import userconfig.helper.IconSize
import userconfig.helper.ScreenGeometry
import userconfig.helper.ControlBarStateHolder

/**
 * The constructor stores the swipe event, caps its coordinates through refreshFromAction, and then
 * registers this overlay as the event's timeSource.
 */
class SwipeOverlay(
    context: Context,
    manager: WindowManager,
    swipeEvent: ScenarioEvent.Swipe,
    index: Int
) : ClickTarget(index, context, manager), View.OnTouchListener {
    /**
     * setAction can replace this; refreshFromAction copies it into pointAction, which is what the
     * positioning methods read.
     */
    var config: ScenarioEvent.Swipe? = null
    /**
     * Raw screen position of the finger at ACTION_DOWN; the MOVE and UP deltas are measured from
     * this point.
     */
    var touchDownPoint: Pair<Float, Float> = Pair(0F, 0F)
    /**
     * The last requested visibility; show keeps it when called with null.
     */
    var visible: Boolean = true
    /**
     * The touched window's on-screen top-left, captured at ACTION_DOWN, so the new position is
     * this plus the finger delta and the marker keeps its offset from the finger.
     */
    val screenLocation = IntArray(2)
    /**
     * Also keeps isVisible true while set, even if no view has been attached yet.
     */
    var started: Boolean = false
    override val type: ClickTargetType
        get() = ClickTargetType.SWIPE
    val lineView: ConnectionLineView by LazyFactory.create { ConnectionLineView(context) }
    /**
     * Fetched lazily and cast to WindowManager.LayoutParams at every use; applyActionPosition
     * sizes it to the oriented screen.
     */
    val lineLayoutParams = LazyFactory.create(ValueSupplier(3)::get)

    init {
        this.config = swipeEvent
        this.refreshFromAction()
        // config was assigned two lines up, so the non-null assertion cannot fail here.
        this.config!!.timeSource = this
    }

    /**
     * Returns without drawing until both markers exist. Each end is a window's x/y plus half the
     * icon size, so the line joins the marker centres: with an icon of 60 and params (100, 200),
     * the start is (130, 230).
     */
    fun updateLine() {
        val pView = this.primaryView
        if (pView == null) {
            return
        }
        if (secondaryView == null) {
            return
        }
        val fwHalf = (IconSize.size / 2F)
        this.lineView.setRoute(
            getParams().x + fwHalf,
            getParams().y + fwHalf,
            getWaitSwipeParams().x + fwHalf,
            getWaitSwipeParams().y + fwHalf
        )
    }

    override fun onAttach() {
        lineView.animator?.cancel()
    }

    override fun cancelAnimation() {
        super.cancelAnimation()
        // The cancel and redraw are queued on the handler rather than run inline.
        this.handler.post { lineView.animator?.cancel(); lineView.invalidate() }
    }

    override fun dispatchAction() {
        super.dispatchAction()
        // After the base dispatch, any running line animation is stopped.
        this.onAttach()
    }

    /**
     * Each of the four coordinates is capped at the screen dimension minus half the icon size, and
     * a null coordinate becomes 0. Example: width 1080 and icon 60 give a cap of 1050, so fromX
     * 1070 becomes 1050 and fromX 500 stays 500.
     */
    override fun refreshFromAction() {
        val config = this.config
        // pointAction is the same object as config, so the capped values written below are also
        // seen through pointAction.
        this.pointAction = config
        if (config != null) {
            val fromX = config.fromX
            val geometry = ScreenGeometry
            if (fromX != null) {
                val maxWidth = ((geometry.screenSize.first as Int) - IconSize.size / 2)
                val limitFromX = maxWidth
                config.fromX = if (fromX <= maxWidth) fromX else limitFromX
            } else {
                config.fromX = 0
            }
            val fromY = config.fromY
            if (fromY != null) {
                val maxHeight = ((geometry.screenSize.second as Int) - IconSize.size / 2)
                val limitFromY = maxHeight
                config.fromY = if (fromY <= maxHeight) fromY else limitFromY
            } else {
                config.fromY = 0
            }
            val toX = config.toX
            if (toX != null) {
                val maxWidth = ((geometry.screenSize.first as Int) - IconSize.size / 2)
                val limitToX = maxWidth
                config.toX = if (toX <= maxWidth) toX else limitToX
            } else {
                config.toX = 0
            }
            val toY = config.toY
            if (toY != null) {
                val maxHeight = ((geometry.screenSize.second as Int) - IconSize.size / 2)
                val limitToY = maxHeight
                config.toY = if (toY <= maxHeight) toY else limitToY
            } else {
                config.toY = 0
            }
        }
    }

    /**
     * Returns false only when none of the three views is attached and started is false; any one
     * attached view, or started, gives true.
     */
    override fun isVisible(): Boolean {
        return if ((this.primaryView?.isAttachedToWindow != true
                    && this.secondaryView?.isAttachedToWindow != true
                    && !this.lineView.isAttachedToWindow)
            && !(this.started)
        ) {
            false
        } else {
            true
        }
    }

    /**
     * Does nothing unless primaryView exists and is attached. Both marker params are recomputed
     * only when all four coordinates are non-null; otherwise the windows are laid out again with
     * their current params.
     */
    override fun applyActionPosition() {
        val pView = this.primaryView
        val sView = this.secondaryView
        if (pView == null) {
            return
        }
        if (!pView.isAttachedToWindow) {
            return
        }
        val action = this.pointAction
        if (action != null) {
            val fromX = action.fromX
            if (fromX != null) {
                val toX = action.toX
                if (toX != null &&
                    action.fromY != null &&
                    action.toY != null
                ) {
                    val geometry = ScreenGeometry
                    val clamped = geometry.getClampedPosition(
                        LazyFactory.centerOffset(fromX),
                        LazyFactory.centerOffset(action.fromY!!)
                    )
                    this.getParams().x = (clamped.first as Number).toInt()
                    this.getParams().y = (clamped.second as Number).toInt()
                    val coord3 = geometry.getClampedPosition(
                        LazyFactory.centerOffset(toX),
                        LazyFactory.centerOffset(
                            action.toY!!
                        )
                    )
                    this.getWaitSwipeParams().x = (coord3.first as Number).toInt()
                    this.getWaitSwipeParams().y = (coord3.second as Number).toInt()
                }
            }
        }
        // The line window is sized to the oriented screen so the line can be drawn between any two
        // marker positions.
        val screenSize = ScreenGeometry.getOrientedSize()
        (lineLayoutParams.value as WindowManager.LayoutParams).width = screenSize.x
        (lineLayoutParams.value as WindowManager.LayoutParams).height = screenSize.y
        val manager = this.windowManager
        manager.updateViewLayout(pView, this.getParams())
        manager.updateViewLayout(sView, this.getWaitSwipeParams())
        manager.updateViewLayout(lineView, lineLayoutParams.value as WindowManager.LayoutParams)
        // Run last, so the line uses the params just applied.
        this.updateLine()
    }

    /**
     * Non-swipe events are ignored. The new config is capped, but the windows do not move until a
     * later positioning call.
     */
    override fun setAction(action: ScenarioEvent) {
        if (action !is ScenarioEvent.Swipe) {
            return
        }

        this.config = action
        this.refreshFromAction()
    }

    /**
     * Recomputes positions for the current IconSize, then resizes the markers and the line stroke.
     * Each layout update runs only for an attached view, and a failure there is printed but does
     * not stop the resizing that follows.
     */
    override fun setPointSize(pointSize: Int) {
        val _clickAction: ScenarioEvent.Click? = this.clickAction
        if (_clickAction != null) {
            val xVal = _clickAction.x
            if (xVal != null) {
                val yVal = _clickAction.y
                if (yVal != null) {
                    val (x, y) = ScreenGeometry.computeClampedPosition(
                        LazyFactory.centerOffset(xVal),
                        LazyFactory.centerOffset(yVal),
                        IconSize.size
                    )
                    // When all four swipe coordinates are present, the block below overwrites
                    // these same params.
                    this.getParams().x = x
                    this.getParams().y = y
                }
            }
        }
        val pointAction = this.pointAction
        if (pointAction != null) {
            val fromX = pointAction.fromX
            if (fromX != null) {
                val toX = pointAction.toX
                if (toX != null) {
                    val coord0 = pointAction.fromY
                    if (coord0 != null) {
                        val coord1 = pointAction.toY
                        if (coord1 != null) {
                            val clamped0 = ScreenGeometry.computeClampedPosition(
                                LazyFactory.centerOffset(fromX),
                                LazyFactory.centerOffset(coord0),
                                IconSize.size
                            )
                            this.getParams().x = (clamped0.first as Number).toInt()
                            this.getParams().y = (clamped0.second as Number).toInt()
                            val clamped1 = ScreenGeometry.computeClampedPosition(
                                LazyFactory.centerOffset(toX),
                                LazyFactory.centerOffset(coord1),
                                IconSize.size
                            )
                            this.getWaitSwipeParams().x = (clamped1.first as Number).toInt()
                            this.getWaitSwipeParams().y = (clamped1.second as Number).toInt()
                        }
                    }
                }
            }
        }
        val manager = this.windowManager
        val view = this.primaryView
        if (view != null) {
            try {
                if (view.isAttachedToWindow) {
                    manager.updateViewLayout(view, this.getParams())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        val view2 = this.secondaryView
        if (view2 != null) {
            try {
                if (view2.isAttachedToWindow) {
                    manager.updateViewLayout(view2, this.getWaitSwipeParams())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        this.primaryView?.setSize(IconSize.size)
        this.secondaryView?.setSize(IconSize.size)
        // Line sizes are reinitialised before the stroke width is copied into the paint, so the
        // paint picks up the new width.
        this.lineView.initSizes()
        this.lineView.linePaint.strokeWidth = lineView.strokeWidth.toFloat()
        this.lineView.invalidate()
        this.updateLine()
    }

    /**
     * All three views share one visibility, using GONE when hidden. The line animates only when
     * both visible and animate are true, using the config's swipeDuration, or 200 when that is
     * null.
     */
    override fun setVisibility2(visible: Boolean, animate: Boolean) {
        this.visible = visible
        val view = this.primaryView
        if (view != null) {
            view.visibility = (if (visible) View.VISIBLE else View.GONE)
        }
        val view2 = this.secondaryView
        if (view2 != null) {
            view2.visibility = (if (visible) View.VISIBLE else View.GONE)
        }
        this.lineView.visibility = (if (visible) View.VISIBLE else View.GONE)
        if (visible && animate) {
            val swipeDur = config!!.swipeDuration
            this.lineView.startAnimation(swipeDur ?: 200L)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun show(visible: Boolean?) {
        if (this.started) {
            return
        }
        if (visible != null) {
            this.visible = visible
        }
        // Set before the attach steps so that a failure below resets it in the catch and a later
        // show can try again.
        this.started = true

        try {
            this.refreshFromAction()
            attachOverlay(this.visible)
            // Both markers share this overlay as their touch listener; onTouch tells them apart by
            // identity.
            this.primaryView?.setOnTouchListener(this)
            this.secondaryView?.setOnTouchListener(this)
            this.lineView.visibility = (if (this.visible) View.VISIBLE else View.GONE)
            // The line is added only when not already attached, because adding an attached view to
            // the WindowManager throws.
            if (!this.lineView.isAttachedToWindow) {
                this.windowManager.addView(this.lineView, (lineLayoutParams.value as WindowManager.LayoutParams))
            }
            this.syncPositionToAction()
            this.updateLine()
        } catch (e: Exception) {
            e.printStackTrace()
            this.started = false
        }
    }

    /**
     * While ControlBarStateHolder.isRunning() is true, events are not consumed and the markers
     * cannot be moved. All other events are consumed by returning true.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (ControlBarStateHolder.isRunning()) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.getLocationOnScreen(this.screenLocation)
                this.touchDownPoint = Pair(event.rawX, event.rawY)
            }

            MotionEvent.ACTION_MOVE -> {
                val rawX = event.rawX
                val rawY = event.rawY
                val dx = rawX - (this.touchDownPoint.first as Float)
                val dy = rawY - (this.touchDownPoint.second as Float)
                val absX = Math.abs(dx.toDouble()).toFloat()
                val absY = Math.abs(dy.toDouble()).toFloat()
                // A drag starts only when either axis passes the threshold. Example: a down at
                // (400, 500) and a move to (410, 520) give dy = 20 > 15; a window at (370, 470)
                // then goes to (380, 490) before clamping.
                if (absX > CLICK_THRESHOLD || absY > CLICK_THRESHOLD) {
                    val newX = (screenLocation[0] + dx).toInt()
                    val newY = (screenLocation[1] + dy).toInt()
                    val wm: WindowManager = this.windowManager
                    // The touched view decides which marker's params move; the other marker stays
                    // where it is.
                    if (view == this.primaryView) {
                        this.getParams().x = ScreenGeometry.clampX(newX, IconSize.size)
                        this.getParams().y = ScreenGeometry.clampY(newY, IconSize.size)
                        if (view.isAttachedToWindow) {
                            wm.updateViewLayout(this.primaryView, this.getParams())
                        }
                    } else if (view == this.secondaryView) {
                        this.getWaitSwipeParams().x = ScreenGeometry.clampX(newX, IconSize.size)
                        this.getWaitSwipeParams().y = ScreenGeometry.clampY(newY, IconSize.size)
                        if (view.isAttachedToWindow) {
                            wm.updateViewLayout(this.secondaryView, this.getWaitSwipeParams())
                        }
                    }
                    this.updateLine()
                }
            }

            MotionEvent.ACTION_UP -> {
                val rawX = event.rawX
                val rawY = event.rawY
                val dx = Math.abs(rawX - (this.touchDownPoint.first as Float))
                val dy = Math.abs(rawY - (this.touchDownPoint.second as Float))
                // The same threshold applied at release decides the outcome. Release within 15 on
                // both axes of the down point counts as a tap, even after dragging away and back.
                if (dx > CLICK_THRESHOLD || dy > CLICK_THRESHOLD) {
                    this.syncPositionToAction()
                } else {
                    this.dispatchAction()
                }
            }
        }
        return true
    }



    /**
     * Arguments that are null leave their fields unchanged, and nothing happens when pointAction
     * is null.
     */
    override fun updateActionFields(
        gapNext: Long?,
        gapShowType: Int?,
        swipeDuration: Long?,
        sdShowType: Int?,
        extraLong: Long?,
        extraInt: Int?,
        repeatCount: Int?
    ) {
        this.pointAction?.also {
            gapNext?.let { v: Long -> it.gapNext = v }
            gapShowType?.let { v: Int -> it.gapShowType = v }
            swipeDuration?.let { v: Long -> it.swipeDuration = v }
            sdShowType?.let { v: Int -> it.sdShowType = v }
            repeatCount?.let { v: Int -> it.repeatCount = v }
        }
    }

    override fun dismiss() {
        try {
            val _primary = this.primaryView
            val _secondaryView = this.secondaryView
            val wm = this.windowManager
            if (_primary != null) {
                // These calls are wrapped, so a failure only prints the trace before the state
                // below is cleared.
                wm.setWindowFlag(_primary)
            }
            if (_secondaryView != null) {
                wm.setWindowFlag(_secondaryView)
            }
            wm.setWindowFlag(this.lineView)
        } catch (e: Throwable) {
            try {
                e.printStackTrace()
            } finally {
                this.primaryView = null
                this.secondaryView = null
            }
        }
        // The markers and started are cleared whether or not the calls above threw, so show can
        // run again. lineView is kept and re-added by the next show.
        this.primaryView = null
        this.secondaryView = null
        this.started = false
    }

    companion object {
        /**
         * Measured in the same raw screen pixels as MotionEvent.rawX and rawY, and compared per
         * axis, not as a distance.
         */
        private val CLICK_THRESHOLD = 15F
    }
}
