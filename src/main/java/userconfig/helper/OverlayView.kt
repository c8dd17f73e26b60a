package userconfig.helper

/** The overlay that follows the icon size, the scale and the pages (the control menu). */
interface OverlayView {
    fun onPageChanged(i: Int)

    fun updateIconSize(size: Int)

    fun setScale(scale: Float)

    /** Lays the overlay out again after a configuration change. */
    fun refreshLayout()
}
