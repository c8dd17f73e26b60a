package app.action.ui

import android.widget.FrameLayout
import app.overlay.target.ClickTarget

class OverlayHideCallback(
    private val host: ControlScreen,
    private val layout: FrameLayout,
    private val item: ClickTarget,
) : Function1<FrameLayout, Any?> {
    override fun invoke(p1: FrameLayout) {
        host.runAfterFocusClear(OverlayPositionAltAction(host, layout, item))
    }
}
