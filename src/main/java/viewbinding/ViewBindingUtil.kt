package viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The root view of an activity's own layout (the first child of android.R.id.content). */
object ViewBindingUtil {
    @JvmStatic
    fun contentChild(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}
