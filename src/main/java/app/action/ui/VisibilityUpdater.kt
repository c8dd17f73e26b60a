package app.action.ui

import app.codec.clampLongValue
import constants.ClickerConstants

class VisibilityUpdater(
    private val index: Int,
    private val host: ControlScreen,
    private val mode: Int,
) : Function1<Long, Any?> {
    override fun invoke(p1: Long): Any {
        val value = p1
        val i = if (value <= ClickerConstants.endTimes[index] &&
                ClickerConstants.startTimes[index] <= value
        ) 1 else 0
        host.delayText?.visibility = if (i != 0 || mode != 0) 8 else 0
        if (i != 0) {
            val action = host.controlMenuModel?.getAction(host.selectedModeIndex)
            action?.updateActionFields(
                pointerCount = host.delayEdit.clampLongValue(
                    ClickerConstants.startTimes[index],
                    ClickerConstants.endTimes[index],
                    index,
                ),
                timingBasis = index,
            )
        }
        return Unit
    }
}
