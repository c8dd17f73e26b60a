/*
 * Gives ListAdapter its row comparison: identity by index, content by ActionListItem's value
 * equality.
 */
package app.action.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback for efficient RecyclerView updates.
 */
class ActionDiffCallbacks {
    companion object {
        val diffCallback: DiffUtil.ItemCallback<ActionListItem> =
            object : DiffUtil.ItemCallback<ActionListItem>() {
                override fun areItemsTheSame(
                    oldItem: ActionListItem,
                    newItem: ActionListItem
                ): Boolean {
                    // Rows at the same index count as one item, so a change of type or selection
                    // rebinds that row in place.
                    return oldItem.index == newItem.index
                }

                override fun areContentsTheSame(
                    oldItem: ActionListItem,
                    newItem: ActionListItem
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
