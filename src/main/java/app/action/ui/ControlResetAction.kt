package app.action.ui

import android.view.View
import app.action.ViewClickHandler
import android.view.inputmethod.InputMethodManager
import app.clicker.menu.ControlMenu

class ControlResetAction(
    private val host: ControlScreen,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val view = host.pressEdit
                val inputMethodManager =
                    view.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
            else -> {
                host.pendingScrollIndex = -1
                host.refreshOnDestroy = false
                val selectedIndex = host.selectedModeIndex
                val controller: ControlMenu = host.mainController
                controller.apply {
                    setPanelVisible(false)
                    this.currentAction = ClickerState(selectedIndex, ClickerMode.SELECT)
                    getFullScreenController().reset()
                    getFullScreenController().visibility = View.VISIBLE
                    getFullScreenController().setOnButtonClickListener(ViewClickHandler(this, 3))
                    model?.highlightAction(selectedIndex, true)
                    pager?.select(selectedIndex)
                }
                host.saveSettings()
            }
        }
        return Unit
    }
}
