package ui.route

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import app.settings.FloatConfig
import touch.TouchListener

@SuppressLint("ViewConstructor")
class TouchInterceptLayout(context: Context, val settings: FloatConfig) :
    FrameLayout(context, null, 0) {

    var touchListener: TouchListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) touchListener?.onTouch(ev)
        return if (settings.isDrag) true else super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) touchListener?.onTouch(ev)
        return if (settings.isDrag) true else super.onTouchEvent(ev)
    }

    override fun onMeasure(width: Int, height: Int) {
        val newWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val newHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        super.onMeasure(newWidth, newHeight)
    }

}
