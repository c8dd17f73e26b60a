package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of the first-run guide (layout activity_guide_lan). */
class GuideLanBinding(
    @JvmField val root: View,
    @JvmField val container: FrameLayout,
    @JvmField val next: TextView,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun bind(root: View): GuideLanBinding = GuideLanBinding(
            root,
            root.findViewById(autoclicker.clicker.clickerapp.autoclickerforgames.R.id.screens_guide_container),
            root.findViewById(autoclicker.clicker.clickerapp.autoclickerforgames.R.id.screens_guide_next),
        )
    }
}
