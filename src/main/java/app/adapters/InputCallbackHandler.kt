/*
 * Serves two callbacks from one object that holds an untyped target. When masked input completes,
 * it treats the target as a SettingFragV2 and shows a warning over that fragment's activity
 * through PuddingHelper. When a consent result arrives, it treats the target as a SplashActivity.
 */
package app.adapters

import app.engage.EventLogger
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.SplashActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.MaskedEditText
import app.util.bridge.ValueBridge
import com.ixdemex.pudding.PuddingHelper
import consent.ConsentManager

class InputCallbackHandler(
    val target: Any?,
    // Selects which body runs where one method serves several callbacks
    val type: Int,
) : ConsentManager.Listener,
    MaskedEditText.OnInputCompleteListener {

    override fun onInputComplete() {
        val fragment = target as SettingFragV2
        // requireActivity throws if the fragment is not attached to an activity, so this callback
        // must fire while the fragment is attached.
        val activity = fragment.requireActivity()
        val template = fragment.getString(R.string.action_wrong_command_template)
        val text = ValueBridge.formatAndLog(arrayOf<Any?>(), 1, template, "", "")
        PuddingHelper.showMessage(PuddingHelper, activity, text, R.drawable.ic_warning_orange_24dp)
    }


    override fun onResult(granted: Boolean) {
        val activity = target as SplashActivity
        // A refusal moves the splash on at once. A grant does not navigate here; it sets the
        // shared static readyToProceed flag and logs an event with the application context.
        if (!granted) {
            activity.navigateNext()
        } else {
            SplashActivity.readyToProceed = true
            val applicationContext = activity.applicationContext
            val eventName = StringDecoder.decode("", "")
            EventLogger.logEvent(applicationContext, eventName)
        }
    }

}
