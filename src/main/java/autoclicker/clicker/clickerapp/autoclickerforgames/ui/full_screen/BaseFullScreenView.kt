package autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A view that covers the whole screen with one button at its bottom (the recording's "done"):
 * [init] adds the button, [setOnButtonClickListener] says what it does.
 */
open class BaseFullScreenView(context: Context) : FrameLayout(context) {

    private val button = TextView(context)

    fun init() {
        if (button.parent != null) return
        button.setText(android.R.string.ok)
        button.setTextColor(Color.WHITE)
        button.setBackgroundColor(0xCC1B6EF3.toInt())
        val padding = (16 * resources.displayMetrics.density).toInt()
        button.setPadding(padding, padding / 2, padding, padding / 2)
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        params.bottomMargin = padding * 3
        addView(button, params)
    }

    fun setOnButtonClickListener(listener: () -> Unit) {
        button.setOnClickListener { listener() }
    }
}
