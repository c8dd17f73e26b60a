package app.action.ui

import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout
import app.overlay.ListOverlay
import app.overlay.target.ClickPointTarget
import app.overlay.target.ClickTarget
import constants.ClickerConstants
import app.wrapper.TaggedWrapper

class OverlayPositionAltAction(
    private val host: ControlScreen,
    private val layout: FrameLayout,
    private val item: ClickTarget,
) : () -> Any {
    override fun invoke(): Any {
        val context: Context = layout.context
        val windowManager: WindowManager = host.windowManager
        val clickTarget = item
        val i = when (clickTarget) {
            is ClickPointTarget -> clickTarget.pendingAction.cdShowType
            else -> 0
        }
        val rows = ClickerConstants.defaultItem.toList()
        val overlay = ListOverlay(context, windowManager, i, rows)
        host.stateWatcher = overlay
        overlay.show(layout, TaggedWrapper(host, 7))
        return Unit
    }
}
