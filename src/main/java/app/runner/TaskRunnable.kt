/*
 * Runs one deferred action chosen by kind on two operands, casting each operand to the type that
 * branch expects. A wrong pairing throws ClassCastException only when run executes. The actions
 * settle a constraint-tracking worker's future, report decoder counters, deliver a message and run
 * a task on a serial queue. Others show a consent dialog, forward ad callbacks, remove a floating
 * view and pass action or state events to their listeners.
 */
package app.runner

import actions.ActionSource
import android.view.WindowManager
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.engage.EventLogger
import app.engage.RateUsManager
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import callback.Callback
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.E1_2
import com.inmobi.media.J0_2
import com.inmobi.media.S0_2
import com.inmobi.media.V8_2
import com.inmobi.media.c9_2
import com.inmobi.media.o6_2
import com.inmobi.media.p8_2
import com.inmobi.media.ub
import com.inmobi.media.z6_2
import dialog.ConsentDialog
import events.ActionEvent
import events.StateEvent
import executor.SerialQueue
import floating.FloatingView
import futures.PendingFuture
import messaging.MessageTarget
import player.PlaybackCounters
import renderer.EventDispatcher
import states.StateSource

class TaskRunnable(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val worker = first as ConstraintTrackingWorker
                val innerFuture = second as PendingFuture
                // The flag is tested and the future set under the same lock. If g is set, the
                // outer future resolves to retry. Otherwise it follows innerFuture, so the
                // delegated work's result passes through.
                synchronized(worker.f) {
                    if (worker.g) {
                        worker.future.set(androidx.work.ListenableWorker.Result.retry())
                    } else {
                        worker.future.setFuture(innerFuture)
                    }
                }
            }

            1 -> {
                val dispatcher = first as EventDispatcher
                val counters = second as PlaybackCounters
                // empty block: synchronizes with any writer still holding the counters' lock
                synchronized(counters) {}
                // Runs only after the counters' lock has been taken and released.
                dispatcher.listener.player.analytics.onDecoderDisabled(counters)
            }

            2 -> {
                val message = first as MessageTarget.Message
                (second as MessageTarget).deliver(message.code, message.payload)
            }

            3 -> {
                val task = first as Runnable
                val queue = second as SerialQueue
                // The finally block makes the queue move on to its next task even when this one
                // throws. The exception still propagates out of run.
                try {
                    task.run()
                } finally {
                    queue.scheduleNext()
                }
            }

            4 -> {
                val activity = first as MainActivity
                // The dialog appears only when clicked is set and the activity is not finishing.
                // The rate-us flag is marked before the dialog is shown.
                if (activity.clicked && !activity.isFinishing) {
                    RateUsManager.dialogShown = true
                    val args = second as Array<Any?>
                    ConsentDialog(activity, MainActivity.ConsentListener(args, activity)).show()
                    // The event is logged only when args holds exactly two items and the second is
                    // a String, which becomes the logged value.
                    if (args.isNotEmpty() && (args.size == 2 && args[1] is String)) {
                        EventLogger.logEvent(
                            activity,
                            StringDecoder.decode("PmExaV1nLGExazJzHW93", "G17aOqsC"),
                            args[1] as String
                        )
                    }
                }
            }

            // Kinds 5 through 10 pass both operands straight to static helpers; the casts fix
            // which types each kind must carry.
            5 -> E1_2.a(first as E1_2, second as AdMetaInfo)

            6 -> J0_2.a(first as p8_2, second as S0_2)

            7 -> V8_2.C(first as V8_2, second as AdMetaInfo)

            8 -> o6_2.y(first as o6_2, second as AdMetaInfo)

            9 -> ub.b(first as Callback, second as ub)

            10 -> z6_2.a(first as z6_2, second as c9_2)

            11 -> {
                val view = first as FloatingView
                // Only an attached view is removed, so a view already detached is not handed to
                // the window manager again.
                if (view.isAttachedToWindow) {
                    (second as WindowManager).removeViewImmediate(view)
                }
            }

            12 -> {
                val source = first as ActionSource
                val event = second as ActionEvent
                source.actionListener().onEvent(event)
            }

            else -> {
                // Every kind above 12 ends here, so first must be a StateSource and second a
                // StateEvent.
                val source = first as StateSource
                val event = second as StateEvent
                source.stateListener().onEvent(event)
            }
        }
    }
}
