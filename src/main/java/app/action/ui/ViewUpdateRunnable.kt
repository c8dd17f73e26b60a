package app.action.ui

import android.view.View

class ViewUpdateRunnable(
    private val host: ControlScreen,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> try {
                val host2 = host
                host2.fullScreenView.value.highlightViews(listOf(
                    host.firstActionButton, host.decrementButton, host.incrementButton, host.resetButton, host.lastActionButton,
                ))
                host2.fullScreenView.value.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            else -> try {
                host.pressEdit.clearFocus()
                host.releaseEdit.clearFocus()
                host.delayEdit.clearFocus()
                host.cycleEdit.clearFocus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
