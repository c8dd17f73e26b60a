/*
 * Tracks the default display's size and orientation, and tells a listener when a broadcast signals
 * a configuration change. getNaturalSize reads the real size, stores its shorter side in
 * shortSide, and swaps width and height when the display is rotated 90 or 270 degrees.
 * configReceiver refreshes rotation and displayInfo, then reports the rotation and whether the
 * short side changed. shortSide stays 0 until getNaturalSize runs, and the receiver never updates
 * it.
 */
package app.device

import userconfig.helper.ConfigChangeListener

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.util.Log
import android.view.Display
import android.view.Surface

class DisplayHelper(application: Application) {
    var display = application.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY)

    fun getNaturalSize() = Point().also { size ->
        display.getRealSize(size).run {
            shortSide = if (size.x > size.y) {
                size.y
            } else {
                size.x
            }
        }

        if (display.rotation == Surface.ROTATION_90 || display.rotation == Surface.ROTATION_270) {
            size.set(size.y, size.x)
        }
    }

    fun currentRotation() = when (display.rotation) {
        Surface.ROTATION_90, Surface.ROTATION_270 -> Configuration.ORIENTATION_LANDSCAPE
        Surface.ROTATION_0, Surface.ROTATION_180 -> Configuration.ORIENTATION_PORTRAIT
        else -> Configuration.ORIENTATION_UNDEFINED
    }

    /**
     * This is initialized after display, which currentRotation reads, so it must stay below that
     * declaration.
     */
    var rotation: Int = currentRotation()

    var shortSide: Int = 0
    var configListener: ConfigChangeListener? = null

    /** The display's real size, as last read by [loadDisplayInfo]. */
    var displayInfo: Point = loadDisplayInfo()

    fun loadDisplayInfo(): Point = Point().also { display.getRealSize(it) }

    /**
     * Returns the cached Point without reading the display again, so it is only as fresh as
     * construction or the last broadcast.
     */
    fun getRealSize(): Point = displayInfo

    val configReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            context.resources.configuration.run {
                Log.d("configChanged", "onReceive $smallestScreenWidthDp")
                rotation = currentRotation()
                displayInfo = loadDisplayInfo()
                val displaySize = Point()
                display.getRealSize(displaySize)
                val displayWidth = if (displaySize.x > displaySize.y) {
                    displaySize.y
                } else {
                    displaySize.x
                }

                // Second argument reports whether the short side differs from the last measured one
                configListener?.invoke(rotation, shortSide != displayWidth)
            }
        }
    }
}
