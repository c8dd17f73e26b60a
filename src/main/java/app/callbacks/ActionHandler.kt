package app.callbacks

import android.accessibilityservice.GestureDescription
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker.ClickerFrag
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.NecessaryItemView
import app.plugin.util.StringDecoder
import app.action.model.ClickTargetType
import app.dialog2.DurationPickerDialog
import app.dialog3.SwipeSettingDialog
import constants.ClickerConstants
import app.billing2.BillingConnector
import app.codec.clampLongValue
import app.dialog.AccountSheet
import timedialog.ConfirmDialog
import app.engage.EventLogger
import app.lifecycle.BaseDialog
import app.lifecycle.BasePanel
import app.scenario.Scenario
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.ScreenGeometry
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Shared click and callback handler; [kind] selects which action runs on [target]. */
class ActionHandler(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as View
                (target as BaseDialog).destroy()
            }
            1 -> {
                p1 as AppCompatTextView
                val c = target as BasePanel
                EventLogger.sendParam(c.context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                c.destroy()
                GlobalScope.launch {
                    CloudReportUtil.task(2)
                }
                AutoClickerService.instance?.update(false, 2)
            }
            2 -> {
                p1 as TextView
                (target as NecessaryItemView).onActionClick?.invoke()
            }
            3 -> {
                p1 as View
                val c = target as BaseFragment
                if (c.keepShowing) {
                    c.window?.applyWindowStyle()
                } else {
                    c.dismiss()
                }
            }
            4 -> {
                val c = target as AutoClickerService
                p1 as GestureDescription
                try {
                    c.dispatchGesture(p1, null, null)
                }catch (e: Exception){
                    // A failed gesture dispatch is ignored.
                }
            }
            5 -> {
                return if (p1 === target) "(this Collection)" else p1.toString()
            }
            6 -> {
                p1 as TextView
                (target as AccountSheet).dismiss()
                val sheet = target
                app.dialog.ConfirmDialog(
                    sheet.activity, sheet.context.getString(R.string.store_sign_out), null,
                    sheet.context.getString(R.string.cancel), sheet.context.getString(R.string.store_sign_out),
                    app.dialog.SignOutHandler(sheet)
                ).show()
            }
            7 -> {
                p1 as TextView
                val c = target as DurationPickerDialog
                val confirm = c.confirmButton
                if (confirm.isEnabled) {
                    try {
                        val defaultIndex = c.selectedIndex
                        val inputField = c.inputField
                        val value = inputField.clampLongValue(ClickerConstants.gapMinValues[defaultIndex], ClickerConstants.gapMaxValues[defaultIndex], defaultIndex)
                        DurationPickerDialog.saveDefault(defaultIndex, value)
                        val imm = inputField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(inputField.windowToken, 0)
                        c.dismiss()
                        c.onConfirm.invoke()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        c.dismiss()
                    }
                }
                EventLogger.sendDeviceInfo(c.context, StringDecoder.decode("", ""))
            }
            8 -> {
                p1 as TextView
                val c = target as ConfirmDialog
                c.resultCallback?.invoke(true)
                c.close()
            }
            9 -> {
                p1 as TextView
                val c = target as SwipeSettingDialog
                val confirm = c.confirmButton
                if (confirm.isEnabled) {
                    if (c.type == ClickTargetType.CLICK) {
                        try {
                            val firstValue = c.firstInput.clampLongValue(ClickerConstants.gapMinValues[c.firstIndex], ClickerConstants.gapMaxValues[c.firstIndex], c.firstIndex)
                            c.tracker.submit(firstValue, null, c.firstIndex, c.secondIndex)
                            c.close()
                            val imm = c.firstInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(c.firstInput.windowToken, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            c.close()
                        }
                    } else {
                        try {
                            val firstValue = c.firstInput.clampLongValue(ClickerConstants.gapMinValues[c.firstIndex], ClickerConstants.gapMaxValues[c.firstIndex], c.firstIndex)
                            val lastValue = c.secondInput.clampLongValue(ClickerConstants.secondaryMin()[c.secondIndex], ClickerConstants.secondaryMax[c.secondIndex], c.secondIndex)
                            c.tracker.submit(firstValue, lastValue, c.firstIndex, c.secondIndex)
                            c.close()
                            val imm = c.firstInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(c.firstInput.windowToken, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            c.close()
                        }
                    }
                }
            }
            10 -> {
                p1 as Scenario
                (target as ScenarioListPanel).listener.onScenarioClick(p1)
            }
            11 -> {
                p1 as LinearLayoutCompat
                (target as ClickerFrag).let { fragment ->
                    val application = fragment.requireActivity().application
                    ScreenGeometry.init(application)
                    if (!ControlBarStateHolder.isActive()) {
                        ScreenOverlay.show(fragment.requireContext())
                        EventLogger.sendParamOnceIfFlag(fragment.requireContext(), StringDecoder.decode("", ""), "")
                        EventLogger.sendParam(fragment.requireContext(), StringDecoder.decode("", ""), "")
                    }
                    ControlBarStateHolder.refresh()
                }
            }
            12 -> {
                p1 as View
                (target as ClickerFrag).let {
                    if (it.clickMode != 2) {
                        it.clickMode = 2
                    }
                    it.updateModeViews()
                }
            }
            else -> {
                p1 as AppCompatTextView
                val c = target as RemoveAdActivity
                c.resetState()
                c.progressDialog = ProgressDialog.show(c, null, c.getString(R.string.rqdr))?.apply {
                    setCancelable(false)
                }
                val q = TickLoopCoroutine(c, 16)
                val e = BillingConnector.getInstance()
                val productId = StringDecoder.decode("", "")
                val b = ConnectorCallback().apply {
                    activity = c
                    callback = q
                }
                synchronized(e) {
                    val appContext = c.applicationContext
                    BillingConnector.log(appContext, "checkSupportFeature:$productId")
                    val connectorTask = BillingConnectorTask(e, productId, b, appContext)
                    e.connect(appContext, connectorTask)
                }
            }
        }
        return Unit
    }
}
