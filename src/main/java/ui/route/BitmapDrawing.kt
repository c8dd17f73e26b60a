package ui.route

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

/** Draws [drawable] at its own size into a new bitmap. */
fun bitmapFromDrawable(drawable: Drawable): Bitmap {
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.setBounds(0, 0, width, height)
    drawable.draw(Canvas(bitmap))
    return bitmap
}

/** A copy of this bitmap with every drawn pixel in [color] (e.g. "#259BD6"). */
fun Bitmap.applyColor(color: String): Bitmap {
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val paint = Paint().apply {
        colorFilter = PorterDuffColorFilter(android.graphics.Color.parseColor(color), PorterDuff.Mode.SRC_IN)
    }
    Canvas(result).drawBitmap(this, 0f, 0f, paint)
    return result
}
