package app.engage

import android.content.Context
import android.graphics.Rect
import app.action.DispatchTask
import app.settings.FloatConfig

class OverlayPositionHolder(
    private val context: Context,
    private val layoutDelegate: FloatConfig,
) {

    var initialX: Int = 0

    var initialY: Int = 0

    private var initialTouchX: Int = 0

    private var initialTouchY: Int = 0

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var touchState = 0

    private val visibleRect = Rect()
    private val screenLocation = IntArray(2)

    private val onTouchEvent = lazy(DispatchTask(this, 1))
}
