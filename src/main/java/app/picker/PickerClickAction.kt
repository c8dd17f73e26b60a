package app.picker

import android.view.View
import app.dialog3.TimingSettingsSheet
import app.overlay.ListOverlay
import selection.SelectionListener

/**
 * A unit frame of the timing sheet was tapped: the unit list opens under it, and the unit picked
 * becomes the unit of that value. Kind 0 the swipe's duration, 1 the recorded swipe's duration,
 * 2 the wait, 3 the tap's duration.
 */
class PickerClickAction(
    private val kind: Int,
    private val anchor: View,
    private val sheet: TimingSettingsSheet,
) : (View) -> Any?, SelectionListener {

    override fun invoke(view: View): Any? {
        val selected = when (kind) {
            0 -> sheet.secondaryIndex
            1 -> sheet.clickIndex
            2 -> sheet.primaryIndex
            else -> sheet.swipeIndex
        }
        ListOverlay(selected, anchor.context, sheet.windowManager).show(anchor, this)
        return Unit
    }

    override fun onItemSelected(position: Int) {
        when (kind) {
            0 -> {
                sheet.secondaryIndex = position
                sheet.bindClickRepeatTiming(false)
            }
            1 -> {
                sheet.clickIndex = position
                sheet.bindIrrSwipeTiming(false)
            }
            2 -> {
                sheet.primaryIndex = position
                sheet.bindSwipeTiming(false)
            }
            else -> {
                sheet.swipeIndex = position
                sheet.bindClickTiming(false)
            }
        }
    }
}
