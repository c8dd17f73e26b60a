/*
 * Keeps the overlay icon's pixel size. updateSize sets it to the default dimen times the factor,
 * truncated, so 60 px at 1.5 gives 90. It also pushes the size to the weakly held view while that
 * view is alive.
 */
package userconfig.helper

import android.content.Context
import autoclicker.clicker.clickerapp.autoclickerforgames.R

import java.lang.ref.WeakReference

object IconSize {

    var size = 40
    var sizeListener: WeakReference<OverlayView>? = null

    fun updateSize(context: Context, factor: Float): Int {

        val initialSize = context.resources.getDimensionPixelSize(R.dimen.hover_default_size)
        size = (initialSize * factor).toInt()
        AppSettings.lineSpacing = factor
        val listener = sizeListener?.get()
        if (listener != null) {
            listener.updateIconSize(size)
        }
        return size
    }
}
