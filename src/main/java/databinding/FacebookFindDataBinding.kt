package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/** Views of the Facebook "find my data" screen (layout facebook_find_data). */
class FacebookFindDataBinding(
    @JvmField val root: View,
    @JvmField val topLayout: View,
    @JvmField val ivClose: ImageView,
    @JvmField val ivTip: ImageView,
    @JvmField val tvContent: TextView,
    @JvmField val tvFacebook: TextView,
    @JvmField val btnRestore: TextView,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FacebookFindDataBinding =
            bind(inflater.inflate(R.layout.facebook_find_data, null, false))

        @JvmStatic
        fun bind(root: View): FacebookFindDataBinding = FacebookFindDataBinding(
            root,
            root.findViewById(R.id.fb_find_top_layout),
            root.findViewById(R.id.fb_find_iv_close),
            root.findViewById(R.id.fb_find_iv_tip),
            root.findViewById(R.id.fb_find_tv_content),
            root.findViewById(R.id.fb_find_tv_facebook),
            root.findViewById(R.id.fb_find_btn_restore),
        )
    }
}
