/*
 * Runs one small deferred action on a target, picked by an integer id, and returns its result as
 * Any?. Each branch casts target to its own type, so a caller must pair each id with a target of
 * the matching type or the cast throws ClassCastException. Branches return a computed value, a
 * view or drawable, or Unit once a side effect is done.
 */
package app.action

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import app.action.ui.DurationDialog
import app.lifecycle.FloatingOverlay
import app.clicker.menu.RunningStatusBar
import app.engage.ConfigHelper
import app.engage.OverlayPositionHolder
import app.guild.dialog.ApplyAccGuildDialog
import app.overlay.target.ClickTarget
import app.plugin.util.StringDecoder
import app.res.DrawableCache
import app.util2.AdUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.MultiModeSettingGuideView
import userconfig.helper.ScreenGeometry

/**
 * Runs one of several deferred actions on [target]; [id] selects which one.
 */
class DispatchTask(val target: Any?, val id: Int) : () -> Any? {

    /**
     * Any id not listed here, 9 included, falls to the else branch, which also expects a
     * SettingFragV2.
     */
    override fun invoke(): Any? {
        when (id) {
            1 -> {
                // Takes a quarter of the dimension resource in pixels and returns its square; a 40
                // px dimension gives 10, so 100 is returned.
                val targetBtnSize: Float =
                    (target as OverlayPositionHolder).context
                        .resources.getDimension(2131165673) / 4
                return targetBtnSize * targetBtnSize
            }
            2 -> {
                // Oriented screen width minus the overlay scale minus 2; for example x = 1080 and
                // scale = 100 gives 978.
                return ScreenGeometry.getOrientedSize()
                    .x - (target as FloatingOverlay).scale - 2
            }
            3 -> {
                val context: Context = (target as ClickTarget).context
                val decoded: String = StringDecoder.decode("HmUob0VlJWkndyRtbQ==", "WKrNISL3")
                val flagKey = ConfigHelper.FLAG_KEY
                // True only when the string AdUtils returns for the decoded key equals FLAG_KEY,
                // which is also passed as the second argument.
                return flagKey == AdUtils.getStoredString(decoded, flagKey)
            }
            4 -> {
                val guideView = target as MultiModeSettingGuideView
                // The label text is set before the guide bias of 0.25 is applied.
                guideView.binding.label.setText(2131951662)
                guideView.setGuideBias(0.25f)
                return Unit
            }
            5 -> {
                (target as MainActivity).restoredFlag = true
                return Unit
            }
            6 -> {
                // Yields null when no view with this id is in the OverlayView's hierarchy.
                return (target as RunningStatusBar.OverlayView).findViewById<AppCompatImageView>(2131362353)
            }
            7 -> {
                val startInput: View = (target as DurationDialog).startInput
                val inputMethodManager: InputMethodManager =
                    startInput.context.getSystemService("input_method") as InputMethodManager
                val windowToken: android.os.IBinder? = startInput.windowToken
                // Hides the soft keyboard for the window that holds the start input; flag 0 adds
                // no extra hide flags.
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                return Unit
            }
            8 -> {
                return DrawableCache.get(2131296261, (target as ApplyAccGuildDialog).context)
            }
            10 -> {
                // requireView throws IllegalStateException if the fragment has no view yet.
                val input: View = (target as SettingFragV2).requireView()
                val decoded2: String = StringDecoder.decode("UWQAdB13L3AHRCNyBHQnb24=", "tt4iNF7Z")
                val inputMethodManager2: InputMethodManager =
                    input.context.getSystemService("input_method") as InputMethodManager
                val windowToken2: android.os.IBinder? = input.windowToken
                inputMethodManager2.hideSoftInputFromWindow(windowToken2, 0)
                return Unit
            }
            else -> {
                (target as SettingFragV2).hideKeyboard()
                return Unit
            }
        }
    }
}
