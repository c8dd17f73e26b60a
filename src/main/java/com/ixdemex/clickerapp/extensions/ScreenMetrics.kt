package com.ixdemex.clickerapp.extensions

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

class ScreenMetrics(val application: Application) {
    val display: Display =
        application.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY)
    /**
     * Measured once on first access; rotation changes refresh it through the receiver.
     */
    @get:JvmName("realSizeValue")
    private val realSize: Point by lazy {
        Point().also {
            display.getRealSize(it)
        }
    }

    /**
     * Snapshot taken at construction; later updated only by the receiver.
     */
    var rotation: Int = computeRotation()

    var sizeChangedListener: ScreenMetricsEvent? = null

    // Maps the display rotation to a Configuration orientation constant.
    fun computeRotation(): Int {
        return when (display.rotation) {
            Surface.ROTATION_90, Surface.ROTATION_270 -> Configuration.ORIENTATION_LANDSCAPE
            Surface.ROTATION_0, Surface.ROTATION_180 -> Configuration.ORIENTATION_PORTRAIT
            else -> Configuration.ORIENTATION_UNDEFINED
        }
    }

    fun getRealSize() = realSize

    val configChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d("ScreenMetrics", "onReceive")
            val newRotation = computeRotation()
            // Only a portrait/landscape flip refreshes size and notifies; a 0 to 180 turn maps to
            // the same value.
            if (rotation != newRotation) {
                // Refills the same cached Point in place, so callers holding getRealSize() see the
                // new size.
                display.getRealSize(realSize)
                rotation = newRotation
                sizeChangedListener?.invoke(rotation)
            }
        }
    }
}

typealias ScreenMetricsEvent = (rotation: Int) -> Unit
