/*
 * Routes one click callback to one of three owners, chosen by the constructor's type. Type 0 opens
 * a ListOverlay picker for a DurationDialog. Type 1 either advances a banner pager or accepts an
 * ApplyAccGuildDialog. Any other type opens an OptionPopup from a SettingFragV2. The owner and
 * view are cast inside each branch, so a type paired with the wrong owner or view throws
 * ClassCastException only when the click arrives.
 */
package app.action.ui

import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.guild.dialog.ApplyAccGuildDialog
import app.overlay.ListOverlay
import app.overlay.OptionPopup
import constants.ClickerConstants
import app.ui2.BannerHost
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2

// Shared click callback; type selects the owner and the action
class ActionCallback(
    private val owner: Any,
    private val view: KeyEvent.Callback,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // This cast only checks the argument's type; the picker is anchored on the
                // constructor's view, not on p1.
                p1 as FrameLayout
                val anchorView = view as FrameLayout
                val anchor = anchorView.context
                val owner = owner as DurationDialog
                val windowManager = owner.windowManager()
                val picker = ListOverlay(owner.getDraft().gapShowType, anchor, windowManager)
                // The picker is kept on the owner before show, and the start listener receives the
                // owner rather than the picker.
                owner.pendingPicker = picker
                picker.show(anchorView, DurationDialog.StartPickerListener(owner))
            }

            1 -> {
                p1 as AppCompatTextView
                val host = (owner as BannerHost).banner
                // On pager index 2, the click sets agreed and dismisses the dialog; on any other
                // page it only calls advance.
                if (host.currentPager == 2) {
                    val dialog = view as ApplyAccGuildDialog
                    dialog.agreed = true
                    dialog.dismiss()
                } else {
                    host.advance()
                }
            }

            else -> {
                val anchor = p1 as FrameLayout
                val owner = owner as SettingFragV2
                val activity = owner.safeActivity()
                // Returns early when the activity is finishing or destroyed. A null activity fails
                // both tests, so it still goes on to show the popup.
                if (activity != null && activity.isFinishing || owner.safeActivity()
                        ?.isDestroyed == true
                ) {
                    return
                }
                (anchor.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                    anchor.windowToken,
                    0
                )
                // The keyboard is hidden first. The popup then preselects the current cycleType
                // from a copied list of ClickerConstants.options.
                val host = owner.dialogActivity()
                val popup = OptionPopup(host, owner.settings.cycleType, ClickerConstants.options.toList())
                popup.showAt(view as FrameLayout, SettingFragV2.OptionSelectedListener(owner), null)
            }
        }
    }
}
