package app.clicker.menu

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A tip shown beside the control menu: an icon and a text; a tap closes it.
 */
class TooltipPopup(context: Context, icon: Int, text: String) : PopupWindow(
    TextView(context).apply {
        this.text = text
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        compoundDrawablePadding = 8
        setPadding(16, 16, 16, 16)
    },
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    init {
        isOutsideTouchable = true
        contentView.setOnClickListener { dismiss() }
    }

    /** Shows the tip below [anchor], the menu's window. */
    fun show(anchor: View) {
        showAsDropDown(anchor, 0, 0, Gravity.START)
    }
}
