package app.action.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import timedialog.TimeInputSheet

class KeyboardHideAction(
    private val host: ControlScreen,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val view = host.cycleEdit
                val inputMethodManager =
                    view.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
            else -> {
                val context: Context = host.context
                val scenario = host.workingSettings
                host.showTimeInputSheet(TimeInputSheet(
                    context,
                    scenario.copy(info = scenario.info?.copy()),
                    StatusTextUpdater(host),
                ), false)
            }
        }
        return Unit
    }
}
