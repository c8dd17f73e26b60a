package app.handler

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import accessibility.AccessibilityChecker
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import userconfig.helper.ControlMenuTracker

/**
 * Back from a system settings page that the scripts tab opened ([kind] 19): once the accessibility
 * service is on, the scenario that was waiting for it runs.
 */
class SettingsResultHandler(private val frag: ScriptFrag, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val activity = ControlMenuTracker.hostActivity ?: return
        if (activity.pendingRequest != null && AccessibilityChecker.isEnabled(frag.requireContext())) {
            activity.startScript()
        }
    }
}
