/*
 * Shows a wrap-content popup over an activity with four script action rows, each with a title and
 * an icon taken by index from two parallel lists. A tap on row N passes N to OptionClickListener,
 * which acts on scriptFrag and then dismisses the popup. Dismissal runs PopupDismissListener2,
 * which clears the activity's root overlay and the fragment's selected row. scriptFrag has to be
 * set by the caller for the actions to do anything.
 */
package app.overlay

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.action.ViewClickHandler
import app.codec.setListItemBackground
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag

class ScriptPopup(val activity: Activity) : PopupWindow(activity) {

    // Fragment that handles the chosen action

    var scriptFrag: ScriptFrag? = null

    init {

        height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        width = ConstraintLayout.LayoutParams.WRAP_CONTENT

        isOutsideTouchable = true
        isFocusable = true

        // A transparent background drawable goes together with the outside-touch setting.
        setBackgroundDrawable(ColorDrawable(0))

        val inflate = LayoutInflater.from(activity).inflate(
            R.layout.layout_script_option,
            null, false
        )
        contentView = inflate

        // Taps on the content outside the rows go to ViewClickHandler with this popup and 1.
        inflate.setOnClickListener(ViewClickHandler(this, 1))


        val recycler = inflate.findViewById<RecyclerView>(R.id.recycler)
        recycler.adapter = ActionAdapter()

        setOnDismissListener(PopupDismissListener2(this))

    }

    inner class ActionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Item titles
        val titles = listOf(
            R.string.select_your_option,
            R.string.edit_your_scenario,
            R.string.delete,
            R.string.export_script
        )

        // Item icons, in the same order as the titles
        val icons = listOf(
            R.drawable.ic_assistant_mode,
            R.drawable.ic_edit,
            R.drawable.ic_delete,
            R.drawable.ic_share
        )

        /**
         * The row count comes from titles, so icons needs at least as many entries or
         * icons[position] throws.
         */
        override fun getItemCount(): Int = titles.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_script_list, parent, false)
            return ActionHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val h = holder as ActionHolder

            // Background depends on the position within the list
            h.itemView.setListItemBackground(
                position,
                titles.size
            )

            // OptionClickListener picks the action from this index alone, so reordering titles and
            // icons changes what each row does.
            val titleRes = titles[position]
            h.title.setText(titleRes)

            val titleRes1 = icons[position]
            h.icon.setImageResource(titleRes1)

            // Click

            h.itemView.setOnClickListener(OptionClickListener(this@ScriptPopup, position))
        }

        /**
         * Looks up the title and icon views once per holder.
         */
        inner class ActionHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView
            val icon: ImageView

            init {
                title = view.findViewById(R.id.title)
                icon = view.findViewById(R.id.icon)
            }
        }
    }
}
