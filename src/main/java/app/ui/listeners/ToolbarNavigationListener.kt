package app.ui.listeners

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.script.ui.ScriptEditDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.MultiSelectionGuideView
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.language.LanguageSetActivity
import com.inmobi.ads.InMobiNative

/**
 * Click handlers merged into one class, picked by [second]. Kinds 4, 5 and the default belong to
 * myTarget SDK internals (ToolbarNavigationListenerInternals); nothing in the app builds them.
 */
class ToolbarNavigationListener(val first: Any, val second: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(second) {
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
            else -> throw IllegalArgumentException("ToolbarNavigationListener kind $second")
        }
    }
}
