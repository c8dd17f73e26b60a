/*
 * Handles two clicks on a DurationDialog, chosen by type. Type 0 flips confirmRequired and sets
 * closeIcon to the check icon when enabled, or the progress icon when disabled. Any other type
 * opens a unit-label ListOverlay anchored at the clicked view.
 */
package app.action.ui

import android.view.View
import app.overlay.ListOverlay
import constants.ClickerConstants
import autoclicker.clicker.clickerapp.autoclickerforgames.R

// Click callbacks of the duration dialog, chosen by type
class ToggleClickCallback(
    private val owner: DurationDialog,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val view = p1 as View
        when (type) {
            0 -> {
                val enabled = !owner.confirmRequired
                owner.confirmRequired = enabled
                owner.closeIcon.setImageResource(
                    if (enabled) R.drawable.ic_icons_check else R.drawable.ic_icons_progress
                )
            }

            else -> {
                val picker = ListOverlay(owner.context, owner.windowManager(), -1, ClickerConstants.unitLabelRes.toList())
                // The picker is stored on the owner before show, and the dismiss listener receives
                // the owner.
                owner.activePicker = picker
                picker.show(view, DurationDialog.ActivePickerDismissListener(owner))
            }
        }
    }
}
