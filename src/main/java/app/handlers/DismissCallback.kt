package app.handlers

import app.action.ui.DelayListener
import app.clicker.menu.ControlMenu
import app.scenario.Scenario

/**
 * The control menu's answer to its cycle dialog (kind 2): the edited cycle (count, duration or
 * endless) becomes the cycle of the menu's scenario, saved with it later.
 */
class DismissCallback(private val menu: ControlMenu, private val kind: Int) : DelayListener {
    override fun onDelaySetListener(settings: Scenario) {
        menu.scenario = settings
        menu.model?.scenario = settings
    }
}
