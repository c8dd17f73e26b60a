package app.base

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.dialog.AppDialogBase

/**
 * A dialog of an activity with the layout [resourceLayoutIdentifier]; [themeResId] is passed on as the
 * side margin in dp. Subclasses find their views under [rootView] in setupViews().
 */
open class BaseDialog(activity: Activity, resourceLayoutIdentifier: Int, themeResId: Int) :
    AppDialogBase(activity, resourceLayoutIdentifier, themeResId) {

    /** The inflated layout. */
    val rootView: View
        get() = (findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0)
}
