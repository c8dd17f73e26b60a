/*
 * Packs one deferred call into a Runnable. kind selects the action, and target and arg are cast to
 * the types that action expects only when run executes, so a mismatched pair fails with
 * ClassCastException at that point. Most kinds hand the pair straight to one method, while a few
 * update fields on the target first. Any kind from 15 up, or below 0, is treated as an
 * ActionExecutor receiving an ActionResult.
 */
package app.dispatch

import kotlin.jvm.functions.Function1
import V0.O_2
import V0.n_2

import Y0.C_2

import action.ActionExecutor

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.E1_2
import com.inmobi.media.H7
import com.inmobi.media.P0_2
import com.inmobi.media.S0_2
import com.inmobi.media.d2_2
import com.inmobi.media.ec
import com.inmobi.media.ob_2
import com.inmobi.media.q8_2
import com.inmobi.media.ub
import com.inmobi.media.we

import app.error.TypedFault

import handler.Payload
import handler.PayloadHandler

import java.lang.ref.WeakReference

import l1.u_2
import l1.v_2

import app.clicker.menu.FlowHolder

import outcome.ActionResult

import q1.k_2

import s1.B_2

import s7.r_2

import screen.ErrorScreen

import app.action.ui.MultiModeSettingDialog

/**
 * Sentinel compared against result.j() and callback.A in kind 2.
 */
private const val TIME_UNSET = -9223372036854775807L

class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val payload = arg as Payload
                (target as PayloadHandler).handle(payload)
            }

            1 -> {
                val info = target as f1.b_2.d_2
                val sub = info.`this$0`
                // Skipped when sub.p is 0 or info.c is set. Otherwise the value from sub.a is
                // stored on info and info is added to sub.n.
                if (sub.p != 0 && !info.c) {
                    info.b = sub.a(sub.t!!, info.a, arg as n_2, false)
                    sub.n.add(info)
                }
            }

            2 -> {
                val callback = target as v_2
                val result = arg as B_2
                // When callback.s is set, z becomes a value built from TIME_UNSET instead, though
                // the checks below still read the original result.
                callback.z = if (callback.s == null) {
                    result
                } else {
                    B_2.b_2(TIME_UNSET)
                }
                // Wraps callback.z in u_2 only when the new result is unset but a previous
                // callback.A was known.
                if (result.j() == TIME_UNSET && callback.A != TIME_UNSET) {
                    callback.z = u_2(callback, callback.z)
                }
                callback.A = callback.z.j()
                // The flag is true only when callback.G is false and result is unset, and it makes
                // C 7 instead of 1.
                val isLiveStream = !callback.G && result.j() == TIME_UNSET
                callback.B = isLiveStream
                callback.C = if (isLiveStream) 7 else 1
                callback.g.v(callback.A, result.c(), callback.B)
                // callback.z() runs only while callback.w is false.
                if (!callback.w) {
                    callback.z()
                }
            }

            3 -> E1_2.b(target as E1_2, arg as AdMetaInfo)
            4 -> H7.a(target as d2_2, arg as H7)
            5 -> P0_2.a(target as S0_2, arg as WeakReference<*>)
            6 -> S0_2.c(target as S0_2, arg as ec)
            7 -> ec.b(target as ec, arg as String)
            8 -> ob_2.a(target as Function1<*, *>, arg as ub)
            9 -> q8_2.a(target, arg as q8_2)
            10 -> we.b(target as we, arg as InMobiAdRequestStatus)

            11 -> {
                val dialog = target as MultiModeSettingDialog
                // Does nothing once the dialog is inactive. An empty flow disables the last action
                // button and dims it to 0.4 alpha.
                if (dialog.isActive) {
                    dialog.showMode(dialog.selectedModeIndex)
                    val emptyFlow = (arg as FlowHolder).flow.isEmpty()
                    dialog.lastActionButton.isEnabled = !emptyFlow
                    dialog.lastActionButton.alpha = if (emptyFlow) 0.4f else 1.0f
                    dialog.updateButtonsEnabled()
                }
            }

            12 -> {
                val info = target as k_2
                C_2.a_5
                val player = info.b.`this$0`
                player.l.e(25, O7.d_2(arg as O_2, 3))
            }

            13 -> {
                val outer = target as r_2
                val state = arg as P7.b_2
                // provide() is one-shot: any state other than r_2.d means it already ran, so a
                // second call throws.
                if (outer.b !== r_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The listener is taken and cleared and the state is stored under the lock, and
                // the listener is notified outside it. A null listener at that point throws.
                val listener = synchronized(outer) {
                    val l = outer.a
                    outer.a = null
                    outer.b = state
                    l
                }
                listener!!.e(state)
            }

            14 -> {
                val activity = target as ErrorScreen
                val problem = arg as TypedFault
                activity.errorListener().problem(problem)
            }

            else -> {
                val executor = target as ActionExecutor
                val actionResult = arg as ActionResult
                executor.callback.onResult(actionResult)
            }
        }
    }
}
