package data

/** Sizes worked out at start: the width of the floating menu in pixels, scaled by the UI scale. */
object Dimens {
    @JvmField
    var oplusWidthDp: Int = 0
}
