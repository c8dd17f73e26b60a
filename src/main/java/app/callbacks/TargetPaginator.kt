/*
 * Shows a draggable floating bar with a page caption and previous and next buttons for stepping
 * through the pages of a shared ControlMenuView, plus an optional panel anchored to the bar. The
 * inner TargetOverlay holds one set of window params that positioning, dragging and the addView in
 * onStart all write to. Its centre is saved in AppSettings.cardCorner and cardElevation after each
 * drag, and updatePosition reads it back. onStart attaches the overlay and registers
 * layoutRefresher with ScreenGeometry, and onStop unregisters it and dismisses the panel. Clicks
 * change state.currentPage and emit Switch actions, while pageFlow updates refresh the caption and
 * buttons.
 */
package app.callbacks

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.codec.collectLatestRepeatOnStart
import app.codec.setWindowFlag
import app.engage.ControlMenuView
import app.engage.EventLogger
import app.lifecycle.BasePanel
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import app.settings.ClickerState
import app.ui2.ImageTextBinding
import app.util.MiscUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import views.ViewLookup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.ScreenGeometry

class TargetPaginator(context: Context, val state: ControlMenuView) : BasePanel(context) {
        override fun onDestroy() {
        }
        /**
         * Registered with ScreenGeometry in onStart and removed in onStop, so it only runs while
         * started; the Int argument is ignored. It recomputes the overlay position from the saved
         * centre, pushes it to the window if attached, then re-anchors the panel to the overlay's
         * new bounds and pushes the panel's params as well.
         */
        val layoutRefresher: (Int) -> Unit = { newOri: Int ->
            overlay.updatePosition()
            if (overlay.isAttachedToWindow) {
                try {
                    // updateViewLayout can throw if the view is detached between the check and the
                    // call, so failures are only printed.
                    getViewManager().updateViewLayout(overlay, overlay.getWindowParams())
                } catch (t: Throwable) { t.printStackTrace() }
            }
            panel?.setAnchor(
                overlay.getWindowParams().x,
                overlay.getWindowParams().y,
                overlay.measuredWidth,
                overlay.measuredHeight
            )
            panel?.let { pnl ->
                try {
                    if (pnl.contentView().isAttachedToWindow) {
                        pnl.getViewManager().updateViewLayout(pnl.contentView(), pnl.windowParams.value)
                    }
                } catch (t: Throwable) { t.printStackTrace() }
            }
        }
        /**
         * Hides or shows the overlay and panel together; hiding a shown panel calls its onHide.
         */
        fun setPanelVisible(visible: Boolean) {
            overlay.visibility = if (visible) View.VISIBLE else View.GONE
            panel?.let { pnl ->
                pnl.contentView().visibility = if (visible) View.VISIBLE else View.GONE
                if (!visible && pnl.shown) {
                    pnl.onHide.invoke()
                }
                // shown gates the logging, so the event is sent only on the first time the panel
                // becomes visible while shown is false.
                if (pnl.contentView().visibility == View.VISIBLE && !pnl.shown) {
                    pnl.shown = true
                    EventLogger.sendParam(
                        pnl.context,
                        StringDecoder.decode("PGEiZUNvA18xaAJ3", "5HLjjS7p"),
                        ConfigStore.TAG
                    )
                }
            }
        }
        val overlay = TargetOverlay()
        inner class TargetOverlay : FrameLayout(context) {
            // startX and startY are the window position at touch-down; touchDownRaw is the finger
            // position then, and lastRaw is the finger position at the last accepted move.
            var startX = 0f
            var startY = 0f
            var touchDownRawX = 0f
            var touchDownRawY = 0f
            var lastRawX = 0f
            var lastRawY = 0f
            var dragging = false
            // Lazy, so the same params object is shared by positioning, dragging and addView.
            // An accessibility overlay (2032) that wraps its content, is not focusable (776) and is
            // placed from the top-left (8388659), as the status bar's window.
            val paramsLazy = lazy { WindowManager.LayoutParams(-2, -2, 2032, 776, -3).apply { gravity = 8388659 } }
            val binding: ImageTextBinding
            fun getWindowParams(): WindowManager.LayoutParams = paramsLazy.value

            init {
                val view = LayoutInflater.from(context).inflate(R.layout.view_card_population, this, false)
                addView(view)
                // Tracks the last id looked up, so the exception below names the first child that
                // was not found; later lookups are skipped once one fails.
                var missingId = 2131362329
                val firstIcon = ViewLookup.findChildViewById(missingId, view) as AppCompatImageView?
                var secondIcon: AppCompatImageView? = null
                var caption: AppCompatTextView? = null
                if (firstIcon != null) {
                    missingId = 2131362340
                    secondIcon = ViewLookup.findChildViewById(missingId, view) as AppCompatImageView?
                    if (secondIcon != null) {
                        missingId = 2131362845
                        caption = ViewLookup.findChildViewById(missingId, view) as AppCompatTextView?
                    }
                }
                if (firstIcon == null || secondIcon == null || caption == null) {
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException(
                        StringDecoder.decode("F2kJczNuNSAQZSd1DHIrZGh2PGUUIA9pQWhpSRA6IA==", "fwZzZR49") + resourceName
                    )
                }
                // The cast throws ClassCastException unless the inflated root is a LinearLayout;
                // its result is not kept.
                view as LinearLayout
                binding = ImageTextBinding(firstIcon, secondIcon, caption)
            }

            fun updatePosition() {
                // Before the first layout pass the size is zero, so an unspecified measure
                // supplies the size that centring and clamping need.
                if (measuredHeight==0||measuredWidth==0) {
                    measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    )
                }
                val res = context
                val sz = measuredWidth
                val sy = measuredHeight
                // Uses the saved centre when both values are set. Otherwise it defaults to
                // horizontally half the bar width and near the screen bottom. For example, a bar
                // 200 by 100, a screen height of 2000 and a margin of 16 give a centre of (100,
                // 1934), which is also saved.
                val (centerX, centerY) = if (AppSettings.cardCorner != -1 && AppSettings.cardElevation != -1) {
                    AppSettings.cardCorner to AppSettings.cardElevation
                } else {
                    val parentSize = ScreenGeometry.getScreenSize()
                    val delta = (res.resources.getDimensionPixelSize(R.dimen.margin_normal))
                    sz / 2 to parentSize.y - sy / 2 - delta
                        .also {
                        AppSettings.cardCorner = sz / 2
                        AppSettings.cardElevation = parentSize.y - sy / 2 - delta
                    }
                }
                // The result of castAndFixPosition, computed from the centre and the measured
                // size, is written as the window's x and y.
                val fixed = ScreenGeometry.castAndFixPosition(centerX, centerY, sz, sy)
                getWindowParams().x = fixed.x
                getWindowParams().y = fixed.y
            }

            init {
                updatePosition()
            }

            // Every event, including those starting on the buttons, goes through onTouchEvent so a
            // drag is tracked. Once dragging, returning true takes the gesture from the children,
            // so a drag does not click a button.
            override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
                onTouchEvent(ev)
                return dragging || super.onInterceptTouchEvent(ev)
            }

            override fun onTouchEvent(ev: MotionEvent?): Boolean {
                ev?.let { event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            startX = getWindowParams().x.toFloat()
                            startY = getWindowParams().y.toFloat()
                            lastRawX = event.rawX
                            lastRawY = event.rawY
                            touchDownRawX = event.rawX
                            touchDownRawY = event.rawY
                            dragging = false
                            return true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            val dX = event.rawX - lastRawX
                            val dY = event.rawY - lastRawY
                            // ignore small movements until a drag has started
                            if (!dragging && dY * dY + dX * dX < 81f) {
                                return true
                            }
                            // Any drag closes the hint panel for good, since dismissPanel also
                            // drops it.
                            dismissPanel()
                            dragging = true
                            lastRawX = event.rawX
                            lastRawY = event.rawY
                            val parentSize = ScreenGeometry.getOrientedSize()
                            val h = height
                            // The new position is the touch-down window position plus the finger's
                            // total travel, clamped so the bar stays fully inside the oriented
                            // screen size.
                            val fx = startX + lastRawX - touchDownRawX
                            val fy = startY + lastRawY - touchDownRawY
                            if (isAttachedToWindow) {
                                try {
                                    getViewManager().updateViewLayout(this, getWindowParams().also {
                                        it.x = fx.toInt().coerceIn(0, parentSize.x - measuredWidth)
                                        it.y = fy.toInt().coerceIn(0, parentSize.y - h)
                                    })
                                } catch (t: Throwable) {
                                    t.printStackTrace()
                                }
                            }
                            return true
                        }

                        // Saving the centre lets updatePosition restore the bar there after a
                        // rotation or restart.
                        MotionEvent.ACTION_UP -> {
                            dragging = false
                            val (x, y) = ScreenGeometry.centerOf(
                                getWindowParams().x,
                                getWindowParams().y,
                                measuredWidth,
                                measuredHeight
                            )
                            AppSettings.cardCorner = x
                            AppSettings.cardElevation = y
                        }
                    }
                }
                // Reached after ACTION_UP or with a null event.
                return false
            }
        }
        override fun onCreate() {
            ViewUtils.setOnClick(overlay.binding.testCount) {
                MiscUtils.getLifecycleScope(this@TargetPaginator).launch(Dispatchers.Main) {
                    // The caption opens the taps editor of the shared page state.
                    showDialog(DelayInputDialog(context, state), false)
                }
            }
            ViewUtils.setOnClick(overlay.binding.check) {
                MiscUtils.getLifecycleScope(this@TargetPaginator).launch(Dispatchers.Main) {
                    // The page number is changed before the Switch is emitted, so collectors of
                    // mainActionsFlow see the new page.
                    state.currentPage -= 1
                    state.mainActionsFlow.emit(
                        ControlMenuView.AutoClickerControlAction.Switch(-1, allowPreview = true, reset = true)
                    )
                }
            }
            ViewUtils.setOnClick(overlay.binding.diamond) {
                MiscUtils.getLifecycleScope(this@TargetPaginator).launch(Dispatchers.Main) {
                    state.currentPage += 1
                    state.mainActionsFlow.emit(
                        ControlMenuView.AutoClickerControlAction.Switch(1, allowPreview = true, reset = true)
                    )
                }
            }
            this.collectLatestRepeatOnStart(state.pageFlow) { (current, total) ->
                overlay.binding.testCount.text = context.getString(
                    R.string.select_target_counter, current.toString(), total.toString()
                )
                // The previous button works only above page 1 and the next button only below
                // pageCount, and disabled buttons are faded to 0.2. On page 1 of 3, check is
                // disabled and diamond is enabled.
                val isMoreThanOne = state.currentPage > 1
                val canTake = state.currentPage < state.pageCount
                overlay.binding.diamond.apply {
                    alpha = if (canTake) 1f else .2f
                    isEnabled = canTake
                }
                overlay.binding.check.apply {
                    alpha = if (isMoreThanOne) 1f else .2f
                    isEnabled = isMoreThanOne
                }
            }
            if (panel != null) {
                lifecycleScope.launch {
                    // Keeps the outer coroutine so that cancelling it also ends repeatOnLifecycle;
                    // after that, collection does not restart on later starts.
                    val launchScope = this
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        ControlBarStateHolder.stateFlow.collect { clickerState ->
                            if (clickerState == ClickerState.RUNNING || clickerState == ClickerState.STOPPED || clickerState == ClickerState.PAUSED) {
                                // with many targets the hint panel is closed for good
                                if (state.targets.size > 10) {
                                    dismissPanel()
                                    launchScope.cancel()
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Null when AppSettings.vibrateOnTap is set, so every panel?. call is then a no-op;
         * dismissPanel also sets it to null, so a dismissed panel is never shown again.
         */
        var panel: ConfigStore? = if (AppSettings.vibrateOnTap) null else ConfigStore(context, DefaultsFactory(this, 0))

        override fun onStop() {
            try {
                // setWindowFlag is applied to the overlay on stop; a failure is only printed so
                // the listener is still removed below.
                getViewManager().setWindowFlag(overlay)
            } catch (t: Exception) {
                t.printStackTrace()
            }
            ScreenGeometry.removeListener(layoutRefresher)

            dismissPanel()
        }

        override fun onStart() {
            try {
                // Adds the overlay with the same params object that updatePosition already filled,
                // so it appears at the restored position.
                getViewManager().addView(overlay, overlay.getWindowParams())
            } catch (t: Exception) {
                t.printStackTrace()
            }
            ScreenGeometry.addListener(layoutRefresher)
            // The panel is anchored to the overlay's bounds before it is shown, so it opens next
            // to the bar.
            panel?.setAnchor(
                overlay.getWindowParams().x,
                overlay.getWindowParams().y,
                overlay.measuredWidth,
                overlay.measuredHeight
            )
            panel?.show { }
        }
        fun dismissPanel() {
            panel?.dismiss()
            panel = null
        }
    }
