package app.action.ui

import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout
import app.overlay.ListOverlay
import preference.PreferenceStore
import app.overlay.target.ClickTarget
import app.overlay.target.IrrSwipeTarget
import app.overlay.target.SwipeOverlay
import constants.ClickerConstants

class OverlayPositionAction(
    private val host: ControlScreen,
    private val layout: FrameLayout,
    private val item: ClickTarget,
) : () -> Any {
    override fun invoke(): Any {
        val context: Context = layout.context
        val windowManager: WindowManager = host.windowManager
        val clickTarget = item
        val i = when (clickTarget) {
            is SwipeOverlay -> clickTarget.config?.sdShowType ?: 0
            is IrrSwipeTarget -> clickTarget.waitAction?.isdShowType ?: 0
            else -> 0
        }
        val rows = ClickerConstants.defaultItem.toList()
        val overlay = ListOverlay(context, windowManager, i, rows)
        host.stateWatcher = overlay
        overlay.show(layout, PreferenceStore(host))
        return Unit
    }
}
