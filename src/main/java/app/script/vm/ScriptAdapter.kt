package app.script.vm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import autoclicker.clicker.clickerapp.autoclickerforgames.R
import app.engage.AppListHelper
import app.engage.ConfigHelper
import listeners.RadioClickListener5
import app.locale.LocaleUtils
import rows.RowClickListener
import app.scenario.Scenario
import select.ItemSelectLambda
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils

import java.util.ArrayList
import java.util.LinkedHashSet

class ScriptAdapter(val listener: ScriptItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Scenario>()
    var selectionMode: Boolean = false
    val selectedIds = LinkedHashSet<Long>()
    // Position whose action button is shown dimmed
    var selectedPosition: Int = -1

    val showCheckboxes = ConfigHelper.isTypeIEnabled(LocaleUtils.getAppContext)

    // Whether the package-icon column should render
    val showIcons = ConfigHelper.isTypeJEnabled(LocaleUtils.getAppContext)

    // Items with mode -1 use the header layout
    override fun getItemViewType(position: Int): Int =
        if (items[position].mode == -1) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ScriptViewHolder
        viewHolder.title?.let { title ->
            val itemData = items[position]

            title.text = itemData.name

            val selectButton = viewHolder.selectButton
            selectButton?.setOnClickListener(RadioClickListener5(3, this, itemData))

            val mode = itemData.mode
            viewHolder.subtitle?.setText(if (mode != 1 && mode == 2) 2131952033 else 2131952065)

            val actionButton = viewHolder.actionButton
            actionButton?.setOnClickListener(ItemClickListener(this, position))
            if (position == selectedPosition) {
                actionButton?.alpha = 0.5f
            } else {
                actionButton?.alpha = 1.0f
            }

            if (showCheckboxes) {
                // null outside selection mode, otherwise whether this row is selected
                val selected: Boolean? = if (selectionMode) selectedIds.contains(itemData.id) else null
                val checkIcon = viewHolder.checkIcon
                if (checkIcon != null) {
                    checkIcon.visibility = if (selected == null) View.INVISIBLE else View.VISIBLE
                    val checkRes = if (selected == true) R.drawable.check2_32_fill
                    else R.drawable.check2_32_empty
                    checkIcon.setImageResource(checkRes)
                }
                selectButton?.visibility = if (selected != null) View.INVISIBLE else View.VISIBLE
                actionButton?.visibility = if (selected == null) View.VISIBLE else View.INVISIBLE

                // Outside selection mode the texts end at the thumbnail, otherwise at the parent's end
                val cs = ConstraintSet()
                cs.clone(viewHolder.itemView as ConstraintLayout)
                if (selected == null) {
                    cs.connect(R.id.tv_name, ConstraintSet.END, R.id.iv_thumbnail, ConstraintSet.START)
                    cs.connect(R.id.tv_type, ConstraintSet.END, R.id.iv_thumbnail, ConstraintSet.START)
                } else {
                    cs.connect(R.id.tv_name, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    cs.connect(R.id.tv_type, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                }
                cs.applyTo(viewHolder.itemView as ConstraintLayout)

                viewHolder.itemView.setOnClickListener(RowClickListener(1, this, itemData))
                viewHolder.itemView.setOnLongClickListener(ItemLongClickListener(this, itemData))
            }

            // App icon of the item's target package, or a fallback icon when it isn't cached
            if (showIcons) {
                val app = AppListHelper.cachedApps[itemData.targetPackageName]
                val typeIcon = viewHolder.typeIcon
                if (app == null) typeIcon?.setImageResource(R.drawable.ic_home)
                else typeIcon?.setImageDrawable(app.icon)
                val onTypeClick = ItemSelectLambda(3, this, itemData)
                if (typeIcon != null) {
                    ViewUtils.setClickListener(typeIcon, ViewClickReference(onTypeClick))
                }
            }
        }
    }

    // Partial rebind that only refreshes the action button's alpha
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as ScriptViewHolder
        if (payloads.contains(PAYLOAD_ALPHA)) {
            val actionButton = viewHolder.actionButton
            if (position == selectedPosition) {
                actionButton?.alpha = 0.5f
            } else {
                actionButton?.alpha = 1.0f
            }
        } else {
            super.onBindViewHolder(viewHolder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_project_header, parent, false)
            ScriptViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_script, parent, false)
            if (!showIcons) {
                // Hide the app icon and move the name to the start
                androidx.constraintlayout.widget.ConstraintSet().apply {
                    clone(v as androidx.constraintlayout.widget.ConstraintLayout)

                    connect(R.id.tv_name, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, v.context.resources.getDimensionPixelSize(R.dimen.padding_16))

                    applyTo(v)
                }
                v.findViewById<View>(R.id.iv_mi_icon)?.visibility = View.GONE
            }
            ScriptViewHolder(v)
        }
    }

    companion object {
        @JvmField
        val PAYLOAD_ALPHA: String = StringDecoder.decode("", "")

        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    override fun getItemCount(): Int = items.size

    /** Enters or leaves selection mode with [selected] (scenario ids as text) checked, and redraws the rows. */
    fun updateSelection(enabled: Boolean, selected: Set<String>) {
        selectionMode = enabled
        selectedIds.clear()
        selected.mapNotNullTo(selectedIds) { it.toLongOrNull() }
        notifyDataSetChanged()
    }

    inner class ScriptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.tv_name)
        val selectButton: ImageView? = itemView.findViewById(R.id.iv_thumbnail)
        val actionButton: ImageView? = itemView.findViewById(R.id.iv_overlay)
        val subtitle: TextView? = itemView.findViewById(R.id.tv_type)
        val checkIcon: AppCompatImageView? = itemView.findViewById(R.id.iv_marker)
        val typeIcon: AppCompatImageView? = itemView.findViewById(R.id.iv_mi_icon)
    }
}
