package autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewTreeObserver
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import java.lang.ref.WeakReference

/**
 * First visit of the scripts tab: tells, above the bottom bar ([watchedView]), that a long press selects
 * several scripts. It follows the bar while it moves and closes on a tap.
 */
class MultiSelectionGuideView(context: Context) : FullScreenOverlayView(context), ViewTreeObserver.OnPreDrawListener {

    var watchedView: WeakReference<View>? = null

    private val location = IntArray(2)
    private var anchorTop = 0f
    private val text = context.getString(R.string.screens_multi_select_guide)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 16f * context.resources.displayMetrics.scaledDensity
    }

    init {
        setWillNotDraw(false)
        setBackgroundColor(0x8C131316.toInt())
        setOnClickListener { removeFromWindow() }
    }

    override fun onPreDraw(): Boolean {
        val anchor = watchedView?.get() ?: return true
        anchor.getLocationOnScreen(location)
        if (anchorTop != location[1].toFloat()) {
            anchorTop = location[1].toFloat()
            invalidate()
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = if (anchorTop > 0f) anchorTop - paint.textSize else height / 2f
        canvas.drawText(text, width / 2f, y, paint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        watchedView?.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
    }
}
