package app.handlers

import app.clicker.menu.ControlMenu
import app.scenario.Scenario

/**
 * The control menu's answer to its duration dialog (kind 1): the edited cycle settings become the
 * settings of the menu's scenario, saved with it later.
 */
class SaveCallback(private val menu: ControlMenu, private val kind: Int) : (Scenario, Boolean) -> Unit {
    override fun invoke(settings: Scenario, persistent: Boolean) {
        menu.scenario = settings
        menu.model?.scenario = settings
    }
}
