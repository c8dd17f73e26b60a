/*
 * Follows the same pattern as DispatchTask. kind chooses one deferred UI action, run() casts
 * target to the class that action needs, and a kind with no branch does nothing.
 */
package app.callbacks

import androidx.core.widget.NestedScrollView
import app.action.ui.MultiModeSettingDialog
import keyboard.KeyboardObserver

val FLUSH_0: Int = 0

val FLUSH_1: Int = 1

val FLUSH_2: Int = 2

val FLUSH_3: Int = 3

val FLUSH_4: Int = 4

val FLUSH_5: Int = 5

val FLUSH_6: Int = 6

val FLUSH_7: Int = 7

val FLUSH_8: Int = 8

val FLUSH_9: Int = 9

val FLUSH_10: Int = 10

val FLUSH_11: Int = 11

val FLUSH_12: Int = 12

val FLUSH_13: Int = 13

val FLUSH_14: Int = 14

val FLUSH_15: Int = 15

val FLUSH_16: Int = 16

val FLUSH_17: Int = 17

class FlushTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            FLUSH_0 -> {
                val editText = (target as DelayInputDialog).valueInput
                // valueInput may be null, and then no keyboard is requested.
                if (editText != null) {
                    KeyboardObserver.Companion.showKeyboard(editText)
                }
            }
            FLUSH_15 -> {
                val dialog = target as MultiModeSettingDialog
                // Takes focus off all four edit fields of the dialog, so none of them keeps it.
                dialog.pressEdit.clearFocus()
                dialog.releaseEdit.clearFocus()
                dialog.delayEdit.clearFocus()
                dialog.cycleEdit.clearFocus()
            }
            // Performs the same scroll-to-top action as DISPATCH_0 in DispatchTask.
            FLUSH_16 -> (target as NestedScrollView).fullScroll(NestedScrollView.FOCUS_UP)
            // The other kinds belong to library internals: see FlushTaskInternals.
        }
    }
}
