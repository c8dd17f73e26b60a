package app.callbacks

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The hint shown next to the page switcher of the control menu; [onHide] runs once it is closed.
 * The companion keeps where the menu's targets came from ([configName], also read as [source]).
 */
class ConfigStore(val context: Context, val onHide: () -> Any?) {

    private val hint = TextView(context).apply {
        setText(R.string.data_page_hint)
        setTextColor(Color.WHITE)
        setBackgroundColor(0xCC000000.toInt())
        setPadding(24, 16, 24, 16)
    }

    val windowParams = MutableStateFlow(
        WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.START }
    )

    /** The hint was on screen at least once. */
    var shown = false

    fun contentView(): View = hint

    fun getViewManager(): WindowManager = context.getSystemService(WindowManager::class.java)

    /** Places the hint just above the anchor at ([x], [y]) of size [width] x [height]. */
    fun setAnchor(x: Int, y: Int, width: Int, height: Int) {
        if (hint.measuredHeight == 0) {
            hint.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
        windowParams.value.x = x + width / 2 - hint.measuredWidth / 2
        windowParams.value.y = maxOf(0, y - hint.measuredHeight)
    }

    fun show(onShown: () -> Unit) {
        if (hint.isAttachedToWindow) return
        getViewManager().addView(hint, windowParams.value)
        onShown()
    }

    fun dismiss() {
        if (hint.isAttachedToWindow) {
            getViewManager().removeView(hint)
        }
        onHide()
    }

    companion object {
        /** The name logged when the hint shows. */
        const val TAG = "page_hint"

        @JvmField
        var configName: String = ""

        var source: String
            get() = configName
            set(value) {
                configName = value
            }
    }
}
