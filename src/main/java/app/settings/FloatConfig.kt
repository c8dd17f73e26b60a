package app.settings

/**
 * How a floating window may be dragged: whether dragging is on, whether a drag is in progress
 * (then its container keeps the touches), and the screen area (px) it may be dragged in.
 */
class FloatConfig(
    var isDragEnabled: Boolean = true,
    var isDrag: Boolean = false,
    var minY: Int = 0,
    var maxX: Int = Int.MAX_VALUE,
    var maxY: Int = Int.MAX_VALUE,
)
