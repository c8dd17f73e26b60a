package app.overlay

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import constants.ClickerConstants
import selection.SelectionListener

/**
 * A drop-down list of choices (time units, swipe directions...) shown under an anchor view of a
 * settings sheet; the chosen row goes to the listener, then the list closes.
 */
class ListOverlay(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") windowManager: WindowManager,
    private val selectedIndex: Int,
    rows: List<Int>,
) {
    private var labels: List<String> = rows.map { context.getString(it) }
    private var anchor: View? = null
    private var listener: SelectionListener? = null
    private var popup: PopupWindow? = null

    /** The unit list with [index] chosen. */
    constructor(index: Int, context: Context, windowManager: WindowManager) :
        this(context, windowManager, index, ClickerConstants.defaultItem.toList())

    constructor(context: Context, anchor: View, choices: List<String>, listener: SelectionListener) :
        this(context, context.getSystemService(WindowManager::class.java), -1, emptyList()) {
        this.labels = choices
        this.anchor = anchor
        this.listener = listener
    }

    fun show(anchor: View, listener: SelectionListener) {
        this.anchor = anchor
        this.listener = listener
        show()
    }

    fun show() {
        val anchorView = anchor ?: return
        dismiss()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        labels.forEachIndexed { position, label ->
            val row = TextView(context)
            row.text = label
            row.gravity = Gravity.CENTER_VERTICAL
            row.setTextColor(Color.BLACK)
            row.setPadding(padding, padding, padding, padding)
            if (position == selectedIndex) row.setTypeface(row.typeface, Typeface.BOLD)
            row.setOnClickListener {
                listener?.onItemSelected(position)
                dismiss()
            }
            list.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val width = if (anchorView.width > 0) anchorView.width else ViewGroup.LayoutParams.WRAP_CONTENT
        val window = PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window.isOutsideTouchable = true
        window.setOnDismissListener {
            popup = null
            (listener as? DismissListener)?.onDismiss()
        }
        popup = window
        window.showAsDropDown(anchorView)
    }

    fun dismiss() {
        popup?.dismiss()
    }
}
