package app.ui.clicks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.clicker.menu.RunningStatusBar
import app.dialog.AccountSheet
import app.dialog.AppDialogBase
import app.dialog.ConfirmDialog
import app.engage.EventLogger
import app.engage.FeedbackSender
import app.plugin.util.StringDecoder
import app.settings.ClickerState
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.MeActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback.FeedbackActivity
import com.inmobi.media.e9_2
import com.my.target.s0_2
import userconfig.helper.ControlBarStateHolder

class CollapseClickAction(val first: Any, val second: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (second) {
            1 -> {
                val systemService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                val imm: InputMethodManager = systemService as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                (first as AppDialogBase).dismiss()
            }

            3 -> {
                if (ControlBarStateHolder.isActive()) {
                    val isRunning = (ControlBarStateHolder.state.value === ClickerState.RUNNING)
                    val statusBar: RunningStatusBar = (first as RunningStatusBar)
                    if (isRunning) {
                        val v = statusBar.serviceCallback
                        if (v != null) {
                            v.pause()
                        }
                        statusBar.controller.pause()
                        ControlBarStateHolder.pause()
                    } else {
                        val v = statusBar.serviceCallback
                        if (v != null) {
                            v.resume()
                        }
                        statusBar.controller.resume()
                        ControlBarStateHolder.resume()
                    }
                }
            }

            0 -> {
                val activity = first as FeedbackActivity
                val text = activity.binding.input.text
                if (text != null && text.toString().length > 0) {
                    EventLogger.sendParam(
                        activity,
                        StringDecoder.decode("", ""),
                        ""
                    )
                    FeedbackSender.sendFeedback(activity, activity.binding.input.text.trim().toString())
                    activity.finish()
                }
            }

            4 -> {
                val confirmDialog: ConfirmDialog = (first as ConfirmDialog)
                confirmDialog.dismiss()
                confirmDialog.listener.signOut()
            }

            2 -> ((first) as AccountSheet).dismiss()
            5 -> {
                e9_2.a((first as e9_2), view)
            }

            6 -> {
                (first as s0_2).g.a(1, view)
            }

            7 -> {
                (first as MeActivity).onBackPressed()
            }

            else -> {
                (first as RemoveAdActivity).onBackPressed()
            }
        }
    }
}
