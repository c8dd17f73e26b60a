package app.overlay

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A small popup under its anchor showing [content]; a tap outside closes it. */
class TextPopup(context: Context, content: String?) :
    PopupWindow(TextView(context).apply {
        text = content
        setPadding(24, 16, 24, 16)
        setBackgroundColor(Color.WHITE)
    }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {

    init {
        isOutsideTouchable = true
    }
}
