package app.action.ui

import app.adapter.DelegatingAdapter
import android.view.WindowManager
import android.widget.FrameLayout
import app.overlay.ListOverlay
import app.overlay.target.ClickPointTarget
import app.overlay.target.ClickTarget
import app.overlay.target.IrrSwipeTarget
import app.overlay.target.SwipeOverlay

class OverlayPositionSecondAction(
    private val host: ControlScreen,
    private val layout: FrameLayout,
    private val item: ClickTarget,
) : () -> Any {
    override fun invoke(): Any {
        val context = layout.context
        val windowManager: WindowManager = host.windowManager
        val clickTarget = item
        val i = when (clickTarget) {
            is ClickPointTarget -> clickTarget.pendingAction.gapShowType
            is SwipeOverlay -> clickTarget.config?.gapShowType ?: 0
            is IrrSwipeTarget -> clickTarget.waitAction?.gapShowType ?: 0
            else -> 0
        }
        val overlay = ListOverlay(i, context, windowManager)
        host.stateWatcher = overlay
        overlay.show(layout, DelegatingAdapter(host))
        return Unit
    }
}
