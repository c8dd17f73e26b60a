/*
 * Shows a full-width drop-down popup listing option titles given as string resource ids, with the
 * entry at index moved to the top and drawn bold, white and checked. init configures the window,
 * inflates the layout and hands the reordered list to OptionAdapter. showAt must then be called to
 * size the anchor layout, dim the host window through its root view's overlay, show the popup over
 * the anchor and store the DismissListener. Dismissal goes to OptionDismissListener and row taps
 * go to OptionItemClickListener, which receives the popup, the adapter and the row position.
 */
package app.overlay

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import android.graphics.Typeface
import app.codec.setListItemBackground
import constants.ClickerConstants
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * index must be a valid position in items, because init removes that element and throws otherwise.
 */
class OptionPopup(
    val context: Context,
    index: Int,
    val items: List<Int> = ClickerConstants.POPUP_OPTIONS.toList(),
    val window: Window? = null
) : PopupWindow(context) {

    /**
     * Stays null until showAt stores the caller's listener.
     */
    var listener: DismissListener? = null


    /**
     * Null when the layout has no anchorLayout view; showAt then skips the sizing step.
     */
    val anchorLayout: ConstraintLayout?

    init {
        animationStyle = android.R.style.Animation
        height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        width = ConstraintLayout.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        // A transparent background (color 0) is set together with outside-touch handling, so
        // touches outside the popup can dismiss it.
        setBackgroundDrawable(ColorDrawable(0))

        val inflate = LayoutInflater.from(context).inflate(
            R.layout.layout_overlay_option,
            null, false
        )
        anchorLayout = inflate.findViewById(R.id.anchorLayout)
        setContentView(inflate)
        // A tap on the content outside the rows also dismisses the popup.
        inflate.setOnClickListener { dismiss() }


        // Move the selected option to the top of the list
        val list = ArrayList<Int>()
        list.addAll(items)
        // Example: items [A, B, C, D] with index 2 becomes [C, A, B, D].
        list.add(0, list.removeAt(index))

        val recycler = inflate.findViewById<RecyclerView>(R.id.recycler)
        recycler.adapter = OptionAdapter(list)

        setOnDismissListener(OptionDismissListener(this))
    }


    /**
     * anchor may be null; marginEnd is a dimension resource id, not a pixel value.
     */
    fun showAt(anchor: View?, listAnchorLayout: DismissListener?, marginEnd: Int?) {
        anchorLayout?.let { layout ->

            // Half the content width when there is no anchor
            val targetWidth = anchor?.width ?: (contentView.width / 2)

            // Apply Width
            val lp = layout.layoutParams as FrameLayout.LayoutParams
            lp.width = targetWidth

            // Apply Margin (marginEnd is a dimension resource id)
            marginEnd?.let {
                val px = context.resources.getDimensionPixelSize(it)
                lp.marginEnd = px
            }

            layout.layoutParams = lp
        }

        // Background Dimming Implementation
        val act = context
        // The window passed in is preferred; otherwise the context must be an Activity, or no
        // dimming is applied.
        if (act is Activity || window != null) {
            val rootView =
                (window?.decorView?.rootView ?: (act as Activity).window.decorView.rootView as ViewGroup)
            val dim = ColorDrawable(Color.BLACK)
            // The bounds match the root's current size, and the alpha works out to 51 of 255.
            dim.setBounds(0, 0, rootView.width, rootView.height)
            // 0.2f Dim
            dim.alpha = (0.2f * 255).toInt()
            rootView.overlay.add(dim)
        }

        // Navbar Check
        val y = if (anchor != null) -anchor.height else -context.resources.getDimensionPixelSize(R.dimen._50sdp)
        showAsDropDown(anchor, 0, y)

        listener = listAnchorLayout
        // Sticky immersive flags hide the navigation bar while the popup is shown.
        contentView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    inner class OptionAdapter(val items: ArrayList<Int>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_option_list, parent, false)
            return OptionHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as OptionHolder
            val item = items[position]

            val res = item
            h.title.setText(res)

            // Background depends on the position within the list
            h.itemView.setListItemBackground(position, items.size)

            // The first item is the selected one
            if (position == 0) {
                h.title.typeface = Typeface.DEFAULT_BOLD

                // White title
                h.title.setTextColor(Color.WHITE)

                // Check mark visible
                h.check.visibility = View.VISIBLE
            } else {
                h.title.typeface = Typeface.DEFAULT

                val titleColor = ContextCompat.getColor(this@OptionPopup.context, R.color.color_8C8D9C)
                h.title.setTextColor(titleColor)

                // Check mark hidden
                h.check.visibility = View.GONE
            }

            // The click listener receives the position in the reordered list; in the example
            // above, row 0 means C, not A.
            h.itemView.setOnClickListener(OptionItemClickListener(this@OptionPopup, this, position))
        }

        /**
         * Looks up the title and check views once per holder instead of on every bind.
         */
        inner class OptionHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView
            val check: AppCompatImageView

            init {
                title = view.findViewById(R.id.title)
                check = view.findViewById(R.id.check)
            }
        }
    }
}
