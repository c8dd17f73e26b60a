package app.overlay.target

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.WindowManager
import app.action.model.ClickTargetType
import app.scenario.ScenarioEvent
import autoclicker.clicker.clickerapp.autoclickerforgames.overlayviews.ClickSelectorView

/**
 * Target of a recorded (irregular) swipe: one numbered icon where each recorded stroke starts.
 * The path is kept as recorded, so the icons do not move; a tap opens the action's timing sheet.
 */
class IrrSwipeTarget(
    context: Context,
    windowManager: WindowManager,
    action: ScenarioEvent.IrregularSwipe,
    index: Int,
) : ClickTarget(index, context, windowManager) {

    override val type: ClickTargetType
        get() = ClickTargetType.IRR_SWIPE

    /** True once [show] has attached the icons. */
    @JvmField var shown: Boolean = false

    /** Remembered so a later show without an explicit value uses the last visibility set. */
    @JvmField var visibleFlag: Boolean = true

    init {
        waitAction = action
        action.timeSource = this
        refreshFromAction()
    }

    /** One entry per recorded stroke, at the stroke's first point. */
    override fun refreshFromAction() {
        overlayEntries.clear()
        val strokes = waitAction?.irrPathData ?: return
        for (stroke in strokes) {
            val start = stroke.paths.firstOrNull() ?: continue
            val view = ClickSelectorView(context, null)
            ClickSelectorView.setNumberText(view, index)
            overlayEntries.add(OverlayEntry(view, createParams(start), start))
        }
    }

    override fun applyActionPosition() {
        for (entry in overlayEntries) {
            val params = entry.params
            if (entry.view.isAttachedToWindow) {
                windowManager.updateViewLayout(entry.view, params)
            }
        }
    }

    override fun setPointSize(size: Int) {
        for (entry in overlayEntries) {
            entry.view.setSize(size)
        }
    }

    override fun setVisibility2(visible: Boolean, animate: Boolean) {
        visibleFlag = visible
        for (entry in overlayEntries) {
            entry.view.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun isVisible(): Boolean = shown

    override fun onAttach() {
        for (entry in overlayEntries) {
            ClickSelectorView.setNumberText(entry.view, index)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun show(visible: Boolean?) {
        if (shown) return
        if (visible != null) visibleFlag = visible
        // attachOverlay removes the old icons first, which clears the flag.
        attachOverlay(visibleFlag)
        shown = true
        handler.post {
            for (entry in overlayEntries) {
                entry.view.setOnClickListener { dispatchAction() }
            }
        }
    }

    override fun dismiss() {
        for (entry in overlayEntries) {
            try {
                if (entry.view.isAttachedToWindow) windowManager.removeViewImmediate(entry.view)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        shown = false
    }

    override fun setAction(action: ScenarioEvent) {
        // Other event types are ignored, leaving the current action bound.
        if (action is ScenarioEvent.IrregularSwipe) {
            waitAction = action
            action.timeSource = this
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
        val action = waitAction ?: return
        if (interval != null) action.gapNext = interval
        if (offsetDuration != null) action.gapShowType = offsetDuration
        if (duration != null) {
            action.irrSwipeDuration = duration
            action.irrPathData?.firstOrNull()?.duration = duration
        }
        if (durationType != null) action.isdShowType = durationType
        if (timingReference != null) action.repeatCount = timingReference
    }
}
