/*
 * Runs one of two handlers, chosen by kind, on the view passed in. Kind 0 asks the tracked menu
 * session to start and logs two events through EventLogger. Any other kind switches the settings'
 * cycle type to 1.
 */
package app.animation

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2
import app.engage.EventLogger
import app.plugin.util.StringDecoder
import userconfig.helper.ConfigSanitizer
import userconfig.helper.ControlMenuTracker

class ViewAction(val owner: SettingFragV2, val kind: Int) :
    Function1<Any?, Unit> {

    override fun invoke(o1: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks the argument's type, and the view is not used afterwards.
                o1 as AppCompatTextView
                val session = ControlMenuTracker.menuState
                // With no tracked session, the start request is skipped, but both events are still
                // logged.
                if (session != null) {
                    session.requestStart()
                }
                val t = owner
                EventLogger.sendParamOnceIfFlag(
                    t.hostContext(),
                    StringDecoder.m("O3QscBNpEl8RZSJ0DG4pcxdjOWkAaydmXHI6dA==", "oyHCLfjM"),
                    ""
                )
                EventLogger.sendParam(
                    t.hostContext(),
                    StringDecoder.m("PHQ9cBxpO18RZSJ0DG4pcxdjOWkAaw==", "4JORCO7A"),
                    ""
                )
            }
            else -> {
                o1 as ConstraintLayout
                val fragment = owner
                fragment.hideKeyboard()
                val settings = fragment.settings
                // Choosing the current type again does nothing: the UI refresh and the sanitize
                // step run only when the value actually changes.
                if (settings.cycleType != 1) {
                    settings.cycleType = 1
                    fragment.updateCycleUi()
                    ConfigSanitizer.sanitize(fragment.hostContext(), fragment.settings)
                }
            }
        }
    }
}
