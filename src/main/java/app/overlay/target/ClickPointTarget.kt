/*
 * Keeps one draggable overlay icon in sync with a ScenarioEvent.Click. The constructor binds the
 * action and clamps its stored x/y so the icon's centre stays on screen. show hands off to the
 * base attachOverlay, registers this object as the view's touch listener, and writes the resulting
 * layout position back into the action. While the finger is beyond a 15 px slop, touch events move
 * the shared primary LayoutParams from getParams(). On release, a stationary touch opens the
 * settings dialog through dispatchAction and a drag copies the final window position into the
 * action.
 */
package app.overlay.target

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.action.model.ClickTargetType
import app.codec.setWindowFlag
import app.plugin.util.StringDecoder
import app.scenario.ScenarioEvent
import app.support.LazyFactory
import kotlin.math.abs
import userconfig.helper.IconSize
import userconfig.helper.ScreenGeometry

/**
 * Overlay representation of a single [ScenarioEvent.Click]. The overlay renders one
 * primary icon at ([pendingAction].tap).
 *
 * Drag on the primary icon moves the click location and writes through to the bound
 * scenario action. Tap opens the timing/settings sheet.
 */
class ClickPointTarget(
    context: Context,
    windowManager: WindowManager,
    @JvmField var pendingAction: ScenarioEvent.Click,
    index: Int,
) : ClickTarget(index, context, windowManager), View.OnTouchListener {

    /** True once [show] has attached the overlay. */
    @JvmField var shown: Boolean = false

    // ── Drag tracking ────────────────────────────────────────────────────────────────
    /** Primary-view screen location captured on ACTION_DOWN. */
    @JvmField val offsetsHolder: IntArray = IntArray(2)

    /** Finger start-down coordinate; used for slop detection. */
    @JvmField var dragDownXY: Pair<Float, Float> = Pair(0f, 0f)

    /**
     * Last visibility requested through show or setVisibility2; show passes it to attachOverlay
     * when its own argument is null.
     */
    @JvmField var visibleFlag: Boolean = true

    // ── Init ─────────────────────────────────────────────────────────────────────────

    init {
        pendingAction.timeSource = this
        // Runs the clamp immediately, so clickAction is set and x/y are bounded before any view or
        // LayoutParams exist.
        refreshFromAction()
    }

    // ── Position resolution ─────────────────────────────────────────────────────────

    private fun updateViewPosition() {
        val view = primaryView
        if (view == null) return
        // updateViewLayout throws for a view that was never added to the window manager, so only
        // an attached view is relaid out.
        if (view.isAttachedToWindow) {
            val params = getParams()
            windowManager.updateViewLayout(view, params)
        } else {
            StringDecoder.decode("JHA9YUBlBGEbbyN0RWU8cidydW4MdFhhQXQoYzxlZA==", "tBQY4H4Q")
        }
    }

    override fun onAttach() {
    }

    override fun cancelAnimation() {
        super.cancelAnimation()
        // Posted to the main-thread handler so the alpha reset runs on the UI thread, and also
        // when no animator was running for super.cancelAnimation to end.
        handler.post {
            primaryView?.alpha = 1.0f
        }
    }

    // ── ClickTarget contract ────────────────────────────────────────────────────────

    override fun refreshFromAction() {
        val action = pendingAction
        // clickAction is the field the base class reads for positioning, syncing, dispatch and
        // copying; here it always becomes pendingAction.
        clickAction = action

        if (action != null) {
            var x = action.x
            if (x != null) {
                // Keeps the icon centre half an icon inside the right edge. For example, with a
                // screen width of 1080 and an icon size of 100, maxX is 1080 - 50 = 1030, so a
                // stored x of 1060 becomes 1030. Only the upper bound is enforced; negative values
                // are kept.
                val maxX = ScreenGeometry.screenSize.first - IconSize.size / 2
                if (x > maxX) {
                    x = maxX
                }
            }
            // A null coordinate is stored as 0, so after construction the action always has
            // non-null x and y.
            action.x = x ?: 0

            var y = action.y
            if (y != null) {
                // Same rule against the screen height: y is capped at height minus half the icon
                // size.
                val maxYv = ScreenGeometry.screenSize.second - IconSize.size / 2
                if (y > maxYv) {
                    y = maxYv
                }
            }
            action.y = y ?: 0
        }
    }

    override val type: ClickTargetType
        get() = ClickTargetType.CLICK

    /**
     * primaryView is replaced and shown is cleared by dismiss inside attachOverlay, so this mostly
     * reflects whether the current view is attached.
     */
    override fun isVisible(): Boolean = primaryView?.isAttachedToWindow == true || shown

    override fun applyActionPosition() {
        // Window x/y come from the action's coordinates via LazyFactory.centerOffset and
        // ScreenGeometry.getClampedPosition, then the view is relaid out. Nothing happens when no
        // action is bound or either coordinate is null.
        val action = this.clickAction ?: return

        val xRaw = action.x
        val yRaw = action.y
        if (xRaw == null || yRaw == null) return

        val clamped = ScreenGeometry.getClampedPosition(
            LazyFactory.centerOffset(xRaw),
            LazyFactory.centerOffset(yRaw),
        )
        getParams().x = clamped.first
        getParams().y = clamped.second
        updateViewPosition()
    }

    override fun setPointSize(size: Int) {
        // Recomputes the window position from the action with the same centerOffset conversion
        // that createParams uses, writing each axis only when it is non-null, before the new size
        // is applied.
        val action = clickAction
        if (action != null) {
            val x = action.x
            if (x != null) getParams().x = LazyFactory.centerOffset(x)
            val y = action.y
            if (y != null) getParams().y = LazyFactory.centerOffset(y)
        }

        getParams().width = size
        getParams().height = size
        updateViewPosition()
        // The view's own size is updated after the window layout, so the window and its content
        // end up the same size.
        primaryView?.setSize(size)
    }

    // ── Touch handling ───────────────────────────────────────────────────────────────

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                // Saves the icon's current screen origin and the finger's raw start point; MOVE
                // adds the finger delta to this saved origin.
                primaryView?.getLocationOnScreen(offsetsHolder)

                dragDownXY = Pair(motionEvent.rawX, motionEvent.rawY)
            }
            MotionEvent.ACTION_UP -> {
                val upX = motionEvent.rawX
                val upY = motionEvent.rawY
                val dx = abs(upX - dragDownXY.first)
                val dy = abs(upY - dragDownXY.second)

                // A release within 15 px on both axes counts as a tap. For example, down at
                // (100,100) and up at (110,112) opens the dialog, while up at (120,100) ends a
                // drag and stores the position into the action.
                if (!(dx > 15f) && !(dy > 15f)) {
                    // Stationary tap → open timing settings sheet.
                    dispatchAction()
                } else {
                    syncPositionToAction()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = motionEvent.rawX
                val moveY = motionEvent.rawY
                val dx = abs(moveX - dragDownXY.first)
                val dy = abs(moveY - dragDownXY.second)

                // The icon only moves once the finger has left the slop square, so the jitter of a
                // tap does not shift it.
                if (dx > 15f || dy > 15f) {
                    // Example: down at raw (200,300) with the icon origin at (150,250), then a
                    // move to (260,300) gives dragX = 260 - 200 + 150 = 210 and dragY = 250,
                    // before clampX/clampY bound them by the icon size.
                    val dragX = (moveX - dragDownXY.first + offsetsHolder[0]).toInt()
                    val dragY = (moveY - dragDownXY.second + offsetsHolder[1]).toInt()

                    StringDecoder.decode("L3VDbwthRXQ=", "Rdc2tusQ")
                    getParams().x = ScreenGeometry.clampX(dragX, IconSize.size)
                    getParams().y = ScreenGeometry.clampY(dragY, IconSize.size)
                    updateViewPosition()
                }
            }
        }
        // Returning true consumes every event, so the view's own onTouchEvent handling does not
        // run.
        return true
    }

    // ── View management ─────────────────────────────────────────────────────────────

    override fun dismiss() {
        // The view reference and shown are cleared in finally, so even a failing window call
        // leaves the target ready to be shown again; the exception is only printed.
        try {
            val view = primaryView
            if (view != null) windowManager.setWindowFlag(view)
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            primaryView = null
            shown = false
        }
    }

    override fun setVisibility2(visibleFlag: Boolean, animate: Boolean) {
        // The animate argument is not used; visibility switches at once between VISIBLE and GONE.
        this.visibleFlag = visibleFlag
        primaryView?.visibility = if (visibleFlag) View.VISIBLE else View.GONE
        return
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun show(visible: Boolean?) {
        if (shown) return
        if (visible != null) {
            this.visibleFlag = visible
        }
        // attachOverlay begins with dismiss, which clears shown and primaryView before the new
        // icon is built.
        shown = true
        attachOverlay(this.visibleFlag)
        // The listener goes on the freshly created view; any earlier view was dropped by dismiss.
        primaryView?.setOnTouchListener(this)
        // Copies the window position, already clamped by createParams, into clickAction once the
        // icon is added.
        syncPositionToAction()
    }

    // ── Action I/O ──────────────────────────────────────────────────────────────────

    override fun setAction(action: ScenarioEvent) {
        // Other event types are ignored. A click replaces pendingAction and is clamped, but the
        // icon only moves on applyActionPosition or a new show.
        if (action is ScenarioEvent.Click) {
            pendingAction = action
            refreshFromAction()
        }
    }

    override fun updateActionFields(
        interval: Long?,
        offsetDuration: Int?,
        duration: Long?,
        durationType: Int?,
        pointerCount: Long?,
        timingBasis: Int?,
        timingReference: Int?
    ) {
        // Each non-null argument overwrites its mapped field on clickAction, for example interval
        // goes to gapNext and pointerCount to clickDuration. Null arguments leave fields
        // unchanged, and nothing happens when no action is bound.
        val clickAction = this.clickAction
        if (clickAction != null) {
            if (interval != null) {
                clickAction.gapNext = interval
            }
            if (offsetDuration != null) {
                clickAction.gapShowType = offsetDuration
            }
            if (pointerCount != null) {
                clickAction.clickDuration = pointerCount
            }
            if (timingBasis != null) {
                clickAction.cdShowType = timingBasis
            }
            if (timingReference != null) {
                clickAction.repeatCount = timingReference
            }
        }
    }
}
