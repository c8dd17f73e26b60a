package span

import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan

/** Draws [drawable] (bounds already set) in place of the text it spans, aligned by [verticalAlignment]. */
class DrawableSpan(private val drawable: Drawable, verticalAlignment: Int) : DynamicDrawableSpan(verticalAlignment) {
    override fun getDrawable(): Drawable = drawable
}
