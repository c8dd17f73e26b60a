/*
 * Reacts to configuration changes with a change mask and a rotation flag. It refreshes
 * ScreenGeometry's shared size only when the flag is set, then always records the rotation,
 * notifies ScreenGeometry's listeners, asks the icon-size view to refresh its layout and re-reads
 * the navigation bar height.
 */
package userconfig.helper

import android.app.Application
import app.plugin.util.StringDecoder
import app.device.DisplayHelper
import app.log.logD

class ConfigChangeListener(
    private val app: Application,
    private val display: DisplayHelper,
) : Function2<Int, Boolean, Unit> {

    override fun invoke(changes: Int, rotationChange: Boolean) {
        if (rotationChange) {
            val tag = StringDecoder.decode("NG83ZlBnNGgDbjFlASAreDhhO2Q=", "gbWY9wst")
            // Reads the size through ScreenGeometry's helper, not the one passed in, and does
            // nothing when that helper is null.
            ScreenGeometry.displayHelper?.let { helper ->
                val point = helper.getRealSize()
                tag.logD("configChanged expand $point")
                ScreenGeometry.screenSize = Pair(point.x, point.y)
            }
        }
        ScreenGeometry.rotation = display.display!!.rotation
        try {
            // An exception from one listener ends the loop for those after it, but the rest of the
            // method still runs.
            for (listener in ScreenGeometry.listeners) {
                listener.invoke(changes)
            }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        IconSize.sizeListener?.get()?.refreshLayout()

        val res = app.resources
        val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
        val nav_height = if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0

        ScreenGeometry.navigationBarHeight = nav_height
    }
}
