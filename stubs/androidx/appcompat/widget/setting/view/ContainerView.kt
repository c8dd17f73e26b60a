// Stand-in for the settings-list view library shipped in the app under
// androidx.appcompat.widget.setting.view (not served): a vertical list of groups of rows (a plain
// row or a row with a switch) that reports row clicks and switch taps to a SettingRowListener.
package androidx.appcompat.widget.setting.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

/** Hears the rows of a [ContainerView]: a plain row was clicked, a switch row was tapped. */
interface SettingRowListener {
    fun onItemClick(id: Int)

    /** [isChecked] is the row's state when it was tapped; the listener sets the new one. */
    fun onCheckedChange(id: Int, isChecked: Boolean)
}

/** A row of the list, known by [id]; its title is [msg] or else the string [titleRes]. */
abstract class RowDescriptor(@JvmField val id: Int) {
    @JvmField var titleRes: Int = 0
    @JvmField var msg: String? = null
}

/** A row that is clicked. */
class ListItem(id: Int) : RowDescriptor(id)

/** A row with a switch showing [checked]. */
class ToggleItem(id: Int) : RowDescriptor(id) {
    @JvmField var checked: Boolean = false
}

/** A group of rows, shown as one card. */
class PageBuilder {
    @JvmField var showTitle: Boolean = false
    @JvmField var showShadow: Boolean = false
    @JvmField var showTopDivider: Boolean = false
    @JvmField var showBottomDivider: Boolean = false
    @JvmField val rows: MutableList<RowDescriptor> = ArrayList()

    fun add(row: RowDescriptor) {
        rows.add(row)
    }
}

/**
 * The list: set the groups [b] and the listener [c], the styles, then call [b] to build the rows
 * (after the views the layout put inside it). [a] finds a row by id, [c] replaces one and shows it.
 */
class ContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField var b: List<PageBuilder> = emptyList()
    @JvmField var c: SettingRowListener? = null

    private var titleTypeface: Typeface? = null
    private var subTitleTypeface: Typeface? = null
    private var rightTextTypeface: Typeface? = null
    private var rightTextSizeSp = 14
    private var titleColor = 0xff000000.toInt()
    private var rightTextColor = 0xff808080.toInt()
    private var subTitleColor = 0xff808080.toInt()
    private var dividerColor = 0x1f000000
    private var dividerMarginLeftDp = 0
    private val built = ArrayList<View>()

    init {
        orientation = VERTICAL
    }

    fun setTitleStyle(typeface: Typeface?) { titleTypeface = typeface }
    fun setSubTitleStyle(typeface: Typeface?) { subTitleTypeface = typeface }
    fun setRightTextStyle(typeface: Typeface?) { rightTextTypeface = typeface }
    fun setRightTextSize(sp: Int) { rightTextSizeSp = sp }
    fun setTitleColor(colorRes: Int) { titleColor = ContextCompat.getColor(context, colorRes) }
    fun setRightTextColor(colorRes: Int) { rightTextColor = ContextCompat.getColor(context, colorRes) }
    fun setSubTitleColor(colorRes: Int) { subTitleColor = ContextCompat.getColor(context, colorRes) }
    fun setDividerColor(colorRes: Int) { dividerColor = ContextCompat.getColor(context, colorRes) }
    fun setDividerMarginLeft(dp: Int) { dividerMarginLeftDp = dp }

    /** The row [id] of the groups, or null. */
    fun a(id: Int): RowDescriptor? = b.asSequence().flatMap { it.rows.asSequence() }.firstOrNull { it.id == id }

    /** Builds (again) the views of the groups. */
    fun b() {
        built.forEach { removeView(it) }
        built.clear()
        for (group in b) {
            if (group.showTopDivider) addBuilt(divider(0))
            group.rows.forEachIndexed { i, row ->
                if (i > 0) addBuilt(divider(dividerMarginLeftDp))
                addBuilt(rowView(row))
            }
            if (group.showBottomDivider) addBuilt(divider(0))
        }
    }

    /** Puts [row] in the place of the row [id] and shows it. */
    fun c(id: Int, row: RowDescriptor) {
        for (group in b) {
            val i = group.rows.indexOfFirst { it.id == id }
            if (i >= 0) group.rows[i] = row
        }
        val old = built.firstOrNull { it.id == id } ?: return
        val index = indexOfChild(old)
        removeView(old)
        val fresh = rowView(row)
        built[built.indexOf(old)] = fresh
        addView(fresh, index)
    }

    private fun addBuilt(view: View) {
        built.add(view)
        addView(view)
    }

    private fun px(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    private fun divider(marginLeftDp: Int): View = View(context).apply {
        setBackgroundColor(dividerColor)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 1).apply { leftMargin = px(marginLeftDp) }
    }

    private fun rowView(row: RowDescriptor): View {
        val line = LinearLayout(context)
        line.id = row.id
        line.orientation = HORIZONTAL
        line.gravity = Gravity.CENTER_VERTICAL
        line.minimumHeight = px(52)
        line.setPadding(px(16), px(8), px(16), px(8))
        val title = TextView(context)
        title.text = row.msg ?: if (row.titleRes != 0) context.getString(row.titleRes) else ""
        title.setTextColor(titleColor)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleTypeface?.let { title.typeface = it }
        line.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        if (row is ToggleItem) {
            val switch = SwitchCompat(context)
            switch.isChecked = row.checked
            switch.isClickable = false
            line.addView(switch, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            line.setOnClickListener { c?.onCheckedChange(row.id, row.checked) }
        } else {
            line.setOnClickListener { c?.onItemClick(row.id) }
        }
        return line
    }
}
