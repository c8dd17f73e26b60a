package app.engage

import android.content.Context
import android.graphics.Rect
import app.action.DispatchTask
import app.settings.FloatConfig

class OverlayPositionHolder(
    val context: Context,
    private val layoutDelegate: FloatConfig,
) {

    var startX: Int = 0

    var startY: Int = 0

    var lastX: Int = 0

    var lastY: Int = 0

    var touchOffsetX = 0f
    var touchOffsetY = 0f
    var bottomLimit = 0

    private val visibleRect = Rect()
    val screenLocation = IntArray(2)

    private val onTouchEvent = lazy(DispatchTask(this, 1))

    val touchSlopSquared: Float get() = onTouchEvent.value as Float
}
