package main

import app.engage.EventLogger
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity

/** The start was confirmed in the start dialog: starts the control menu for [mode] and reports it under [actionId]. */
class StartConfirmAction(
    private val activity: MainActivity,
    private val mode: Int,
    private val actionId: String,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.startService(activity, true, mode, null)
        EventLogger.log(activity, StringDecoder.decode("", ""), EventLogger.join(actionId, StringDecoder.decode("", "")))
    }
}
