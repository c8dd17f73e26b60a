package graphics

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

/** A filter that paints an icon in one colour (source-in). */
object ColorFilterFactory {
    @JvmStatic
    fun create(color: Int): ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}
