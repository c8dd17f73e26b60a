package views

import android.view.View
import android.view.ViewGroup

/** Finds the views of an inflated layout by id, as view bindings do: among [rootView]'s children only. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
