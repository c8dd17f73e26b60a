/*
 * Wraps several deferred UI actions in one Runnable. The int kind given to DispatchTask picks
 * which action run() performs, and run() casts target to the type that action needs. A kind with
 * no branch in the when does nothing. A target of the wrong type throws ClassCastException when
 * the task runs, not when it is built.
 */
package app.callbacks

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.widget.NestedScrollView
import app.dialog3.IntervalPickerSheet
import app.ui.PreviewSwipeAnimationListener
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionGuildDialogActivity

val DISPATCH_0: Int = 0

val DISPATCH_1: Int = 1

val DISPATCH_2: Int = 2

val DISPATCH_3: Int = 3

val DISPATCH_4: Int = 4

val DISPATCH_5: Int = 5

val DISPATCH_6: Int = 6

val DISPATCH_7: Int = 7

val DISPATCH_8: Int = 8

val DISPATCH_9: Int = 9

val DISPATCH_10: Int = 10

val DISPATCH_11: Int = 11

val DISPATCH_12: Int = 12

val DISPATCH_13: Int = 13

val DISPATCH_14: Int = 14

val DISPATCH_15: Int = 15

/**
 * target and kind are fixed at construction, so each time the task is posted it repeats the same
 * action.
 */
class DispatchTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Scrolls the view to its very top.
            DISPATCH_0 -> (target as NestedScrollView).fullScroll(NestedScrollView.FOCUS_UP)
            DISPATCH_1 -> {
                val context: Context = target as Activity
                val intent = Intent(context, PermissionGuildDialogActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            DISPATCH_14 -> {
                val dialog = target as IntervalPickerSheet.PickerDialog
                val swipeView = dialog.swipeView
                // Without a preview view there is nothing to animate, so this kind does nothing.
                if (swipeView != null) {
                    val source = dialog.valueSource
                    // a set gesture decides alone; the preset is only used when there is none
                    val duration = source.intervalConfig?.swipeDuration ?: run {
                        val scenario = source.deviceConfig
                        // With no gesture set, a present deviceConfig supplies info?.sd, which is
                        // null when info is null, and fallbackSource is then ignored. Only a null
                        // deviceConfig falls back to fallbackSource.
                        if (scenario != null) scenario.info?.sd else source.fallbackSource?.swipeDuration
                    }
                    // PreviewSwipeView has no play function: an animator runs its dot across the track.
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        // Any null along that chain gives 350 ms. For example, no gesture and a
                        // deviceConfig whose info is null.
                        this.duration = duration ?: 350L
                        // The listener gets each animated fraction from 0 to 1 over that duration.
                        addUpdateListener(PreviewSwipeAnimationListener(swipeView))
                        start()
                    }
                }
            }
            // The other kinds belong to library internals: see DispatchTaskInternals.
        }
    }
}
