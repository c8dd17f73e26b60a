package databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import app.ui2.ToolbarBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/** Views of the remove-ads screen (layout remove_ad). */
class RemoveAdBinding(
    @JvmField val root: View,
    @JvmField val toolbarBinding: ToolbarBinding,
    @JvmField val price: TextView,
    @JvmField val originalPrice: TextView,
    @JvmField val purchaseButton: AppCompatTextView,
    @JvmField val restoreButton: TextView,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun bind(root: View): RemoveAdBinding = RemoveAdBinding(
            root,
            ToolbarBinding.bind(root.findViewById(R.id.remove_ad_toolbar)),
            root.findViewById(R.id.remove_ad_price),
            root.findViewById(R.id.remove_ad_original_price),
            root.findViewById(R.id.remove_ad_purchase),
            root.findViewById(R.id.remove_ad_restore),
        )
    }
}
