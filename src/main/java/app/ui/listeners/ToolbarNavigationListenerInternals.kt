package app.ui.listeners

import android.content.Context
import android.view.View
import app.utils.BaseAdHelper
import com.my.target.A_2
import com.my.target.T_2
import com.my.target.r_2
import com.my.target.s0_2
import com.my.target.u_2

/**
 * Kinds 4, 5 and the default of the R8-merged ToolbarNavigationListener: myTarget SDK internals
 * (an ad item's click, an ad link opened through its handler, a view's click forwarded). Nothing
 * in the app calls them; kept here unchanged, out of the build.
 */
object ToolbarNavigationListenerInternals {
    fun onClick(first: Any, second: Int, view: View) {
        when(second) {
            5 -> {
                val item: u_2 = first as u_2
                if (view.isEnabled) {
                    val s: T_2.a_2? = item.s
                    if (s != null) {
                        (s as A_2.b_2).a(1)
                    }
                }
            }
            4 -> {
                val t : r_2 = first as r_2
                val context: Context = view.context
                val handler = t.b
                if (handler == null) {
                    val link = t.d
                    if (link != null) {
                        BaseAdHelper.openLink(link, null, null, null, context)
                    }
                } else if (!handler.d()) {
                    handler.b(context)
                }
            }
            else -> {
                (first as s0_2).g.a(1, view)
            }
        }
    }
}
