package app.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.action.PositiveButtonClickListener
import app.callbacks.ActionHandler
import app.engage.AppListHelper
import app.engage.ConfigHelper
import app.locale.LocaleUtils
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import app.scenario.Scenario
import autoclicker.clicker.clickerapp.autoclickerforgames.R

class ItemListAdapter(
    val items: List<Scenario>?,
    @JvmField val iconSource: PositiveButtonClickListener,
    val callback: ActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val showIcons: Boolean

    init {
        StringDecoder.m("", "")
        StringDecoder.m("", "")
        val ctx = LocaleUtils.appContext
        showIcons = ConfigHelper.isTypeJEnabled(ctx)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_import_script, parent, false)
        if (!showIcons) {
            val constraintLayout = view as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            val ctx = view.context
            constraintSet.connect(
                R.id.label,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                ctx.resources.getDimensionPixelSize(R.dimen.import_list_icon_margin_start)
            )
            constraintSet.applyTo(constraintLayout)
            view.findViewById<View>(R.id.startIcon)?.visibility = View.GONE
        }
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        val scenario = items?.get(position) ?: return
        val title = holder.titleView
        title.text = scenario.name
        val subtitle = holder.subtitleView
        val mode = scenario.mode
        subtitle.setText(
            if (mode == 2) R.string.scenario_mode_gesture else R.string.scenario_mode_clicker
        )
        holder.itemView.setOnClickListener(ItemClickListener(this, scenario))
        if (showIcons) {
            val info = AppListHelper.getCachedApps()[scenario.targetPackageName]
            val icon = holder.iconView
            if (info == null) {
                icon?.setImageResource(R.drawable.ic_target_open)
            } else {
                icon?.setImageDrawable(info.icon.constantState?.newDrawable())
            }
            if (icon != null) {
                ViewUtils.setOnClick(icon, ViewClickAction(0, this, scenario))
            }
        }
    }

    inner class ItemViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val titleView: TextView
        val subtitleView: TextView
        val iconView: AppCompatImageView? // maybe null

        init {
            StringDecoder.m("", "")
            titleView = view.findViewById(R.id.label)
            subtitleView = view.findViewById(R.id.subtitle)
            iconView = view.findViewById(R.id.startIcon)
        }
    }
}
