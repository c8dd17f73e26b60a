package app.dialog3

import androidx.lifecycle.lifecycleScope
import app.engage.AppListHelper
import app.scenario.Scenario
import app.script.vm.updateTargetApp
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** An app chosen in the app list ([kind] 3: for a scenario of the scripts tab, which gets tied to it). */
class MultiActionCallback(private val kind: Int, private val frag: ScriptFrag, private val scenario: Scenario) :
    (AppListHelper.AppInfo) -> Unit {
    override fun invoke(app: AppListHelper.AppInfo) {
        val vm = frag.vm
        frag.lifecycleScope.launch(Dispatchers.IO) {
            vm.updateTargetApp(scenario, app.packageName)
        }
    }
}
