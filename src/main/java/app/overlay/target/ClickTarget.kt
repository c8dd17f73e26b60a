/*
 * Base class for overlay targets that draw one or two numbered ClickSelectorView icons over the
 * screen for a scenario action. It holds the views, the bound Click, Swipe or IrregularSwipe
 * action, and two lazily built LayoutParams objects. Subclasses move these params, and
 * syncPositionToAction reads them back into the action. attachOverlay tears down the current view
 * through the subclass dismiss, refreshes the action, then adds new views according to the ordinal
 * of the target type. Taps reach dispatchAction, which opens a settings dialog with a copy of the
 * action, while setDirection runs one short fade over every icon view.
 */
package app.overlay.target

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.action.model.ClickTargetType
import app.clicker.menu.ActionTimingUpdater
import app.clicker.menu.ControlMenu
import app.clicker.menu.ScenarioUpdater
import app.dialog3.SwipeSettingDialog
import app.dialog3.TimingSettingsSheet
import app.engage.EventLogger
import app.engage.ConfigHelper
import app.lifecycle.BaseDialog
import app.plugin.util.StringDecoder
import app.scenario.ScenarioEvent
import autoclicker.clicker.clickerapp.autoclickerforgames.overlayviews.ClickSelectorView
import app.support.LazyFactory
import errors.ConfigRuntimeException
import userconfig.helper.IconSize
import userconfig.helper.ScreenGeometry

/**
 * Overlay representation of the selector icon(s) that belong to one scenario action.
 */
abstract class ClickTarget(var index: Int, val context: Context, val windowManager: WindowManager) {

    // ── Mutable state ────────────────────────────────────────────────────────────────
    @JvmField var primaryView: ClickSelectorView? = null
    /**
     * Second icon, created only in the two-icon branch of attachOverlay; syncPositionToAction uses
     * its params as a Swipe's end point.
     */
    @JvmField var secondaryView: ClickSelectorView? = null
    /**
     * Bound actions. dispatchAction picks the first non-null one in the order Click, Swipe,
     * IrregularSwipe, while buildAction uses Swipe, IrregularSwipe, Click.
     */
    @JvmField var clickAction: ScenarioEvent.Click? = null
    @JvmField var pointAction: ScenarioEvent.Swipe? = null
    @JvmField var waitAction: ScenarioEvent.IrregularSwipe? = null
    /**
     * Supplies the context, scenario mode and showDialog for dispatchAction; while it is null,
     * taps open nothing.
     */
    @JvmField var clicker: ControlMenu? = null
    /**
     * Built once by setDirection and reused by later calls.
     */
    @JvmField var cachedAnimator: ValueAnimator? = null
    /** When false, the overlay views are added with `FLAG_NOT_TOUCHABLE` so touches pass through. */
    @JvmField var isFocusable: Boolean = true

    /** Additional overlay views; their alpha is restored when the fade animation ends. */
    @JvmField val overlayEntries: ArrayList<OverlayEntry> = ArrayList()

    /**
     * A single host view + its layout params + stored position.
     */
    class OverlayEntry(
        @JvmField val view: ClickSelectorView,
        @JvmField val params: WindowManager.LayoutParams,
        @JvmField var pos: Pair<Int, Int>,
    )

    /** Main-thread handler used to marshal view mutations. */
    val handler: Handler = Handler(Looper.getMainLooper())

    // ── Lazy WindowManager params ────────────────────────────────────────────────────
    /** Lazy params for the primary icon. */
    private val primaryParams: WindowManager.LayoutParams by lazy {
        // Built on the first getParams() call, so the value of isFocusable at that moment decides
        // the pass-through flag. The default (500,1000) goes through the createParams clamp, after
        // which x is set directly to 300 with no conversion.
        run {
            val p = createParams(Pair(500, 1000))
            p.x = 300
            p
        }
    }

    /** Lazy params for the secondary icon. */
    private val secondaryParams: WindowManager.LayoutParams by lazy {
        // Same pattern for the second icon: (800,1500) is clamped, then x is set directly to 600.
        run {
            val p = createParams(Pair(800, 1500))
            p.x = 600
            p
        }
    }

    // ── Abstract surface ─────────────────────────────────────────────────────────────
    abstract val type: ClickTargetType
    abstract fun show(visible: Boolean?)
    abstract fun dismiss()
    abstract fun refreshFromAction()
    abstract fun applyActionPosition()
    /**
     * Resize icon.
     */
    abstract fun setPointSize(size: Int)
    abstract fun setVisibility2(visible: Boolean, animate: Boolean = false)
    /** True when the overlay is shown. */
    abstract fun isVisible(): Boolean
    abstract fun onAttach()
    abstract fun setAction(action: ScenarioEvent)

    /** Writes the given non-null timing values into the bound action. */
    abstract fun updateActionFields(
        interval: Long? = null,
        offsetDuration: Int? = null,
        duration: Long? = null,
        durationType: Int? = null,
        pointerCount: Long? = null,
        timingBasis: Int? = null,
        timingReference: Int? = null
    )

    // ── Default overrides ────────────────────────────────────────────────────────────
    /** Cancels the running fade animation, if any. */
    open fun cancelAnimation() {
        val animator = cachedAnimator
        if (animator != null) animator.cancel()
    }

    // ── Concrete helpers ─────────────────────────────────────────────────────────────
    /**
     * Returns an [WindowManager.LayoutParams] with position
     * clamped to screen bounds.
     */
    fun createParams(pos: Pair<Int, Int>): WindowManager.LayoutParams {
        // Each coordinate goes through LazyFactory.centerOffset before
        // ScreenGeometry.computeClampedPosition bounds the pair using the icon size.
        val p = createBaseParams()
        val clamped = ScreenGeometry.computeClampedPosition(
            LazyFactory.centerOffset(pos.first),
            LazyFactory.centerOffset(pos.second),
            IconSize.size,
        )
        p.x = clamped.first
        p.y = clamped.second
        p.gravity = 8388659
        return p
    }

    /** Returns fresh wrap-content overlay params; touches pass through while [isFocusable] is false. */
    fun createBaseParams(): WindowManager.LayoutParams {
        val p = WindowManager.LayoutParams(-2, -2, 2032, 262952, -3)
        // The pass-through bit is applied only when params are created; later isFocusable changes
        // reach existing params only through setFocusable, as attachOverlay does.
        if (!isFocusable) {
            p.flags = p.flags or 0x10
        }
        return p
    }

    /** Params of the primary icon. */
    fun getParams(): WindowManager.LayoutParams =
        primaryParams

    /** Params of the secondary icon. */
    fun getWaitSwipeParams(): WindowManager.LayoutParams =
        secondaryParams

    /**
     * Add [view] to the [WindowManager] with [params]. Failures are reported instead of crashing.
     */
    fun addViewSafely(view: View?, params: WindowManager.LayoutParams) {
        // A null view is ignored. Any exception from addView, for example for a view that is
        // already attached, is sent to EventLogger with its message or an empty string, and the
        // view stays unattached.
        if (view == null) return
        val wm = windowManager
        try {
            wm.addView(view, params)
        } catch (e: Exception) {
            EventLogger.sendParam(
                context,
                StringDecoder.decode("LWQhX0dhAWcndDJlB3IGcg==", "XFWMCR5n"),
                e.message ?: "",
            )
        }
    }

    /**
     * Opens the settings dialog for a copy of the bound action.
     */
    open fun dispatchAction() {
        // Without a menu, or with no bound action, the method returns without opening anything.
        val cm = clicker ?: return
        val clickerNum = index
        val targetType = type
        val clickPoint = this.clickAction
        val clickPoint2 = this.pointAction
        val waitSwipe = this.waitAction
        if (clickPoint == null && clickPoint2 == null && waitSwipe == null) return
        val action = when {
            // The copy goes only to ScenarioUpdater; both dialogs receive the live action objects.
            clickPoint != null -> clickPoint.copy()
            clickPoint2 != null -> clickPoint2.copy()
            waitSwipe != null -> waitSwipe.copy()
            else -> return
        }
        // ConfigHelper.isKnownModel() chooses between the two dialogs. Only the
        // TimingSettingsSheet path passes on the IrregularSwipe action and the copy.
        val dialog: BaseDialog = if (ConfigHelper.isKnownModel()) {
            val scenario = cm.scenario.mode
            TimingSettingsSheet(
                cm.context,
                clickerNum,
                scenario,
                targetType,
                clickPoint,
                clickPoint2,
                waitSwipe,
                ScenarioUpdater(cm, clickerNum, clickPoint, clickPoint2, waitSwipe, action),
            )
        } else {
            val i5 = cm.scenario.mode
            val swipeUpdate = ActionTimingUpdater(cm, clickerNum, clickPoint, clickPoint2)
            SwipeSettingDialog(cm.context, clickerNum, i5, targetType, clickPoint, clickPoint2, swipeUpdate)
        }
        cm.showDialog(dialog, false)
    }

    /**
     * Recreates the overlay icons for the current target type and adds them to the window.
     */
    fun attachOverlay(visible: Boolean) {
        // dismiss is the subclass teardown, so any earlier view is removed (in ClickPointTarget,
        // shown is also cleared) before new views are made. refreshFromAction then rebinds the
        // action fields and clamps the coordinates.
        dismiss()
        refreshFromAction()
        // Ordinal 0 adds one icon and needs clickAction. Ordinal 1 adds two icons and needs
        // pointAction. Ordinal 2 re-adds the existing overlayEntries. Any other ordinal throws
        // ConfigRuntimeException.
        when (type.ordinal) {
            0 -> {
                val view = ClickSelectorView(context, null)
                primaryView = view
                ClickSelectorView.setNumberText(view, index)
                val pv = primaryView
                val pvVisibility: Int = if (visible) 0 else 8
                if (pv != null) pv.visibility = pvVisibility
                // With no clickAction, the view is created and kept in primaryView but never added
                // to the window.
                clickAction ?: return
                val pv0 = primaryView
                val paramsp0 = getParams()
                setFocusable(paramsp0, isFocusable)
                addViewSafely(pv0, paramsp0)
            }
            1 -> {
                val view = ClickSelectorView(context, null)
                primaryView = view
                ClickSelectorView.setNumberText(view, index)
                val pv = primaryView
                val pvVisibility: Int = if (visible) 0 else 8
                if (pv != null) pv.visibility = pvVisibility
                val view2 = ClickSelectorView(context, null)
                secondaryView = view2
                ClickSelectorView.setNumberText(view2, index)
                val sv = secondaryView
                val svVisibility: Int = if (visible) 0 else 8
                if (sv != null) sv.visibility = svVisibility
                // With no pointAction, both views are created and kept but neither is added.
                pointAction ?: return
                val pv0 = primaryView
                val paramsp0 = getParams()
                setFocusable(paramsp0, isFocusable)
                addViewSafely(pv0, paramsp0)
                val sv0 = secondaryView
                val svp0 = getWaitSwipeParams()
                setFocusable(svp0, isFocusable)
                addViewSafely(sv0, svp0)
            }
            2 -> {
                // The entries are added later on the main thread, not during this call, each with
                // its own params rather than the shared primary and secondary ones.
                handler.post {
                    for (entry in overlayEntries) {
                        entry.view.visibility = if (visible) View.VISIBLE else View.GONE
                        setFocusable(entry.params, isFocusable)
                        addViewSafely(entry.view, entry.params)
                    }
                }
            }
            else -> throw ConfigRuntimeException()
        }
    }

    /**
     * Starts/stops the fade animation. When [enabled] is false, only
     * cancels the running animator. When true, builds on first call,
     * then starts; on end restores alpha=1.
     */
    fun setDirection(enabled: Boolean) {
        // Cancelling a running fade also fires the end listener below, which restores full alpha;
        // with enabled false, nothing more happens.
        val cur = cachedAnimator
        if (cur != null) cur.cancel()
        if (!enabled) return

        if (cachedAnimator == null) {
            // Created once. Alpha falls from 1.0 to 0.5 over 100 ms on every icon view, then snaps
            // back to 1.0 at the end. The listeners read primaryView and secondaryView at each
            // frame, so views recreated by attachOverlay still fade.
            val animator = ValueAnimator.ofFloat(1.0f, 0.5f)
            animator.addUpdateListener { animation ->
                val alpha = animation.animatedValue as Float
                primaryView?.alpha = alpha
                secondaryView?.alpha = alpha
                for (entry in overlayEntries) {
                    entry.view.alpha = alpha
                }
            }
            animator.setDuration(100L)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    primaryView?.alpha = 1.0f
                    secondaryView?.alpha = 1.0f
                    for (i in overlayEntries) {
                        i.view.alpha = 1.0f
                    }
                }
            })
            cachedAnimator = animator
        }
        val ad = cachedAnimator
        if (ad != null) {
            ad.start()
        }
    }

    /**
     * Flushes overlay view positions back into their scenario actions.
     */
    fun syncPositionToAction() {
        // Positions come from ScreenGeometry.getPosition on the window params. A Click takes the
        // primary icon's position; a Swipe takes the primary icon as its start and the secondary
        // params as its end. IrregularSwipe actions are not written here, and calling this before
        // any layout creates the lazy params.
        val clickPoint = this.clickAction
        if (clickPoint != null) {
            val cPos = ScreenGeometry.getPosition(getParams())
            clickPoint.x = cPos.first
            clickPoint.y = cPos.second
        }
        val clickPoint2 = this.pointAction
        if (clickPoint2 != null) {
            val fromPos = ScreenGeometry.getPosition(getParams())
            clickPoint2.fromX = fromPos.first
            clickPoint2.fromY = fromPos.second
            val wp = getWaitSwipeParams()
            val secondPos = ScreenGeometry.getPosition(wp)
            clickPoint2.toX = secondPos.first
            clickPoint2.toY = secondPos.second
        }
    }

    /**
     * Returns a copy of the current action.
     */
    fun buildAction(): ScenarioEvent {
        // Copies in the order Swipe, IrregularSwipe, Click; checkNotNull throws
        // IllegalStateException when no action is bound.
        val clickPoint2 = this.pointAction
        if (clickPoint2 != null) {
            return clickPoint2.copy()
        }
        val waitSwipe = this.waitAction
        if (waitSwipe != null) {
            return waitSwipe.copy()
        }
        val clickPoint = checkNotNull(this.clickAction)
        return clickPoint.copy()
    }

    /**
     * Sets the id on every non-null action.
     */
    fun setActionDelay(id: Long) {
        this.pointAction?.id = id
        this.clickAction?.id = id
        this.waitAction?.id = id
    }

    /** Sets `scenarioId` on every non-null action. */
    fun setActionInterval(interval: Long) {
        this.pointAction?.scenarioId = interval
        this.clickAction?.scenarioId = interval
        this.waitAction?.scenarioId = interval
    }

    companion object {
        /**
         * Toggle `FLAG_NOT_TOUCHABLE` on [params].
         */
        @JvmStatic
        fun setFocusable(params: WindowManager.LayoutParams, focusable: Boolean) {
            // Clears or sets only the 0x10 bit and keeps all other flags. For example, flags 0x18
            // become 0x08 when focusable and stay 0x18 otherwise.
            val previous = params.flags
            if (focusable) { params.flags = previous and 0x10.inv(); return }
            params.flags = previous or 0x10
        }
    }
}
