package app.dialog2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickAction2
import app.callbacks.ImageClickListener
import app.engage.AppListHelper
import app.locale.LocaleUtils
import app.plugin.util.StringDecoder
import app.ui2.LinearBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.R

class IconListAdapter(
    var items: List<AppListHelper.AppInfo>,
    val selectedId: String?,
    val callback: ImageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedIndex = -1

    init {
        StringDecoder.m("", "")
        StringDecoder.m("", "")
        updateSelectedIndex()
    }

    fun updateSelectedIndex() {
        var index = -1
        if (selectedId != null && !selectedId.isBlank()) {
            for ((i, info) in items.withIndex()) {
                if (info.packageName == selectedId) {
                    index = i
                    break
                }
            }
        }
        selectedIndex = index
    }

    override fun getItemCount(): Int = items.size

    class IconViewHolder(val binding: LinearBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            StringDecoder.m("", "")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.linear_item, parent, false)
        // id of the first child view that could not be found
        var missingId = R.id.startIcon
        val startIcon = view.findViewById<AppCompatImageView>(R.id.startIcon)
        if (startIcon != null) {
            missingId = R.id.endIcon
            val endIcon = view.findViewById<AppCompatImageView>(R.id.endIcon)
            if (endIcon != null) {
                missingId = R.id.appName
                val label = view.findViewById<AppCompatTextView>(R.id.appName)
                if (label != null) {
                    val binding = LinearBinding(view as LinearLayoutCompat, startIcon, endIcon, label)
                    StringDecoder.m("", "")
                    return IconViewHolder(binding)
                }
            }
        }
        val resName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.m("", "") + resName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as IconViewHolder
        val item = items[position]
        val isSelected = position == selectedIndex
        val clickListener = ClickAction2(this, 6)
        with(holder.binding) {
            image1.setImageDrawable(item.icon)
            image2.setImageResource(if (isSelected) R.drawable.check2_32_fill else R.drawable.check2_32_empty)
            title.text = item.label

            // RTL support
            val ctx = root.context
            val textAlignment = if (LocaleUtils.isRtlLanguage(ctx)) Gravity.RIGHT else Gravity.LEFT
            title.gravity = textAlignment or Gravity.CENTER_VERTICAL

            root.setOnClickListener(ClickHandler(0, clickListener, holder))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder as IconViewHolder
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val isSelected = position == selectedIndex
            holder.binding.image2.setImageResource(
                if (isSelected) R.drawable.check2_32_fill else R.drawable.check2_32_empty
            )
        }
    }
}
