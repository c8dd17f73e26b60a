/*
 * Shows the action list as numbered rows, styled by gesture type and selection. Rows come from
 * ListAdapter's submitted list and are diffed with ActionDiffCallbacks. Each holder wraps a
 * RootTitleBinding built by hand from the inflated layout. Colors and drawables live in the
 * companion, so every adapter shares them. A tap on a row goes through DispatchLambda kind 0 to
 * the listener's onDelete, with the row's position.
 */
package app.action.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.action.model.ClickTargetType
import androidx.core.content.ContextCompat
import app.locale.LocaleUtils
import app.plugin.util.StringDecoder
import app.plugin.util.setClickListener
import app.ui.actions.ValueSupplier
import app.ui2.RootTitleBinding
import app.support.LazyFactory
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * RecyclerView adapter for the scenario action list.
 * Each row shows the action's index, colored by its type and selection state.
 */
class ActionListAdapter(
    val listener: ActionListener
) : ListAdapter<ActionListItem, RecyclerView.ViewHolder>(
    ActionDiffCallbacks.diffCallback
) {

    interface ActionListener {
        fun onDelete(position: Int)
        fun onMove(from: Int, to: Int)
    }

    private val items = mutableListOf<ActionListItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_action_title_only, parent, false)
        // The title is looked up as nullable, so a layout without text_title fails right here with
        // the resource name added to the message.
        val textTitle = itemView.findViewById<AppCompatTextView?>(R.id.text_title)
        if (textTitle == null) {
            val resourceName = itemView.resources.getResourceName(R.id.text_title)
            throw NullPointerException(
                StringDecoder.decode("AWk2c1puFCAwZRx1HHIMZG12C2UmICRpR2gTSTU6IA==", "33q0qcPn") + resourceName
            )
        }
        // The cast requires the layout's root to be a FrameLayout.
        val binding = RootTitleBinding(
            itemView as FrameLayout,
            textTitle
        )
        return ActionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ActionViewHolder
        val item = getItem(position)
        val actionListener = listener
        val binding = h.binding

        // The label is the action's index, e.g. index 3 shows "3".
        binding.title.text = item.index.toString()

        val isSelected = item.selected
        val type = item.type

        // Selected rows get white text. CLICK uses the blue round background, and every other
        // type, swipes included, uses the green ellipse.
        if (isSelected) {
            binding.title.setTextColor(Color.WHITE)
            binding.title.background = if (type == ClickTargetType.CLICK) {
                selectedClickBackground.value
            } else {
                selectedSwipeBackground.value
            }
        } else {
            // Unselected rows share the white round background and differ only by text color. A
            // type other than CLICK, SWIPE or IRR_SWIPE keeps the color and background the
            // recycled view last had.
            when (type) {
                ClickTargetType.CLICK -> {
                    binding.title.setTextColor(primaryTextColor.value.toInt())
                    binding.title.background = defaultBackground.value
                }
                ClickTargetType.SWIPE, ClickTargetType.IRR_SWIPE -> {
                    binding.title.setTextColor(swipeTextColor.value.toInt())
                    binding.title.background = defaultBackground.value
                }
                else -> {}
            }
        }

        // The listener is rebuilt on each bind and reads the position only when tapped, so it
        // reports where the row is at that moment.
        binding.root.setClickListener(
            DispatchLambda(
                0,
                actionListener,
                h
            )
        )
    }

    class ActionViewHolder(val binding: RootTitleBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * ValueSupplier(5) must yield an Int, or the cast throws on first use.
         */
        private val primaryTextColor = LazyFactory.create { ValueSupplier(5).get() as Int }
        private val swipeTextColor = LazyFactory.create { ContextCompat.getColor(LocaleUtils.appContext, R.color.secondary) }
        private val defaultBackground = LazyFactory.create { ContextCompat.getDrawable(LocaleUtils.appContext, R.drawable.icon_round_white_bg) }
        private val selectedClickBackground = LazyFactory.create { ContextCompat.getDrawable(LocaleUtils.appContext, R.drawable.icon_round_blue_bg) }
        private val selectedSwipeBackground = LazyFactory.create { ContextCompat.getDrawable(LocaleUtils.appContext, R.drawable.ellipse_green) }
    }
}
