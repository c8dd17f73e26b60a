package app.action.ui

import app.codec.applyConfig
import timedialog.TimeInputSheet

class StatusTextUpdater(
    private val host: ControlScreen,
) : Function2<TimeInputSheet.TimeInputDialog.CounterState, String, Unit> {
    override fun invoke(p1: TimeInputSheet.TimeInputDialog.CounterState, p2: String) {
        host.workingSettings.applyConfig(p1)
        host.titleText?.text = p2
    }
}
