package app.ui.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.script.ui.ScriptEditDialog
import app.utils.BaseAdHelper
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.MultiSelectionGuideView
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.language.LanguageSetActivity
import com.inmobi.ads.InMobiNative
import com.my.target.A_2
import com.my.target.T_2
import com.my.target.r_2
import com.my.target.s0_2
import com.my.target.u_2

class ToolbarNavigationListener(val first: Any, val second: Int) : View.OnClickListener {

    override fun onClick(view: View) {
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
            3 -> {
                val dialog = first as ScriptEditDialog
                try {
                    val inputView: View = dialog.getInputField()
                    val imm = inputView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(inputView.windowToken, 0)
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                (first as InMobiNative).reportAdClickAndOpenLandingPage()
            }
            1 -> {
                (first as MultiSelectionGuideView).removeFromWindow()
            }
            0 -> {
                (first as LanguageSetActivity).onBackPressed()
            }
            else -> {
                (first as s0_2).g.a(1, view)
            }
        }
    }
}
