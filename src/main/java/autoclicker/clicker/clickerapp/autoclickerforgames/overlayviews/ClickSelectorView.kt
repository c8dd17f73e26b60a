/*
 * Inflates a click-marker overlay and sizes its inner container as a square, defaulting to the
 * shared IconSize.size. updateText writes the marker's number label and can shrink the container
 * to a fixed dimension, while resetSize restores the shared size. setNumberText turns a zero-based
 * count into the one-based label that is shown.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.overlayviews

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.AutoSizeableTextView
import androidx.core.widget.TextViewCompat
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autosize.AutoSizeRunnable
import userconfig.helper.IconSize

class ClickSelectorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    val container: FrameLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_click_selector, this, true)
        // The container must be assigned before the setSize call below, because setSize replaces
        // its layout params.
        container = findViewById(R.id.container)
        val clickSelector = findViewById<ImageView>(R.id.iv_click_selector)
        setSize(IconSize.size)
    }

    fun setSize(size: Int) {
        // Width and height are both set to size in pixels, so the container stays square. New
        // params also replace any margins or gravity that came from the layout XML.
        val layoutParams = LayoutParams(size, size)
        container.layoutParams = layoutParams
    }

    fun updateText(text: String, reset: Boolean) {
        val textView = findViewById<TextView>(R.id.tv_number)
        textView.setText(text)
        // Start from the largest auto-size text size and let the runnable shrink it to fit
        if (textView.getText().toString() != text) {
            val api = Build.VERSION.SDK_INT;
            // Reads the auto-size bounds from the framework on API 27 and above, through
            // AutoSizeableTextView below that, and uses -1 otherwise.
            var textMaxSize = if (api >= 27) textView.autoSizeMaxTextSize else if (textView is AutoSizeableTextView) (textView as AutoSizeableTextView).getAutoSizeMaxTextSize() else -1
            val textMinSize = if (api >= 27) textView.autoSizeMinTextSize else if (textView is AutoSizeableTextView) (textView as AutoSizeableTextView).getAutoSizeMinTextSize() else -1
            // When both bounds fall back to -1 this check fails, so no resizing is attempted.
            if (textMaxSize > textMinSize) {
                // Auto-sizing is turned off so it does not override the explicit pixel size set
                // next. The posted AutoSizeRunnable receives the min and max bounds to work
                // within.
                if (api >= 27) textView.setAutoSizeTextTypeWithDefaults(TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE) else if (textView is AutoSizeableTextView) (textView as AutoSizeableTextView).setAutoSizeTextTypeWithDefaults(
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
                )
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textMaxSize.toFloat())
                textView.post(AutoSizeRunnable(textView, textMinSize, textMaxSize))
            }
        }
        // With reset, the container shrinks to the _20sdp dimension instead of IconSize.size.
        if (reset) {
            setSize(getContext().getResources().getDimensionPixelSize(R.dimen._20sdp))
        }
    }

    companion object {
        const val DEFAULT_POSITION: Int = 0

        @JvmStatic
        fun resetSize(clickSelectorView: ClickSelectorView) {
            clickSelectorView.setSize(IconSize.size)
        }

        @JvmStatic
        fun setNumberText(clickSelectorView: ClickSelectorView, count: Int) {
            // Labels are one-based, so a count of 0 is shown as 1.
            clickSelectorView.updateText((count + 1).toString(), false)
        }
    }
}
