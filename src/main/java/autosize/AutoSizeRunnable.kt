package autosize

import android.util.TypedValue
import android.widget.TextView

/**
 * Shrinks [textView]'s text one pixel at a time, from its current size down to at most
 * [minSize] px, until the text fits on one line inside the view.
 */
class AutoSizeRunnable(private val textView: TextView, private val minSize: Int, private val maxSize: Int) : Runnable {
    override fun run() {
        val available = textView.width - textView.totalPaddingLeft - textView.totalPaddingRight
        if (available <= 0) return
        var size = textView.textSize.coerceAtMost(maxSize.toFloat())
        val text = textView.text.toString()
        while (size > minSize && textView.paint.apply { textSize = size }.measureText(text) > available) {
            size -= 1f
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
