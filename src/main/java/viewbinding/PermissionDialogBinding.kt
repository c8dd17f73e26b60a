package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/** Views of the permission guide shown at the bottom of the screen (layout screens_permission_dialog). */
class PermissionDialogBinding(
    @JvmField val root: View,
    @JvmField val clickArea: View,
    @JvmField val animationView: View,
    @JvmField val titleText: TextView,
    @JvmField val firstPermissionText: TextView,
    @JvmField val secondPermissionText: TextView,
    @JvmField val actionImage: ImageView,
) : ViewBinding {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PermissionDialogBinding {
            val root = inflater.inflate(R.layout.screens_permission_dialog, null, false)
            return PermissionDialogBinding(
                root,
                root.findViewById(R.id.screens_perm_dialog_click_area),
                root.findViewById(R.id.screens_perm_dialog_animation),
                root.findViewById(R.id.screens_perm_dialog_title),
                root.findViewById(R.id.screens_perm_dialog_first),
                root.findViewById(R.id.screens_perm_dialog_second),
                root.findViewById(R.id.screens_perm_dialog_action),
            )
        }
    }
}
