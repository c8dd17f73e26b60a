package app.action

import android.animation.ValueAnimator
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.ApplyAccGuildActivity
import java.util.Arrays
import app.plugin.util.StringDecoder
import app.util.bridge.ValueBridge
import app.action.ui.ControlResetAction
import editors.ControlResetCallback
import editors.ScenarioEditor
import editors.ScenarioEditorCallback
import editors.TypeEditor
import app.scenario.ClickTiming
import app.scenario.Scenario
import app.codec.clampLongValue
import app.codec.readIntOrOne
import limits.TimingLimits
import panels.BottomPanel
import popups.TimingDialog
import prompts.PromptDialog
import app.engage.EventLogger
import signature.SignatureCheck
import settings.IntervalSettings
import settings.OptionPanel
import tracking.ToggleTracker

/**
 * Cases of ClickListener's merged switch whose owners are other versions' screens: an expandable
 * ApplyAccGuildActivity (expandAnimator, isExpanded; this version's activity animates inline), a
 * prompt dialog, an option panel, an interval edit dialog, type and scenario editors with a timing
 * dialog, a ControlResetAction.perform and a bottom panel, none of which this version has. Nothing in
 * the app calls these kinds (MainActivity uses 1, ScriptFrag 9). Kept here, out of ClickListener, as
 * they were.
 */
object ClickListenerInternals {
    fun invoke(target: Any?, variant: Int, view: Any?): Any? {
        when (variant) {
            0 -> {
                val activity = target as ApplyAccGuildActivity
                val a = activity.expandAnimator
                if (a == null || !a.isRunning) {
                    val b = activity.binding
                    b.arrow.rotation = if (!activity.isExpanded) 180.0f else 0.0f
                    val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                    valueAnimator.addUpdateListener(AnimatorUpdateHandler(activity, 0))
                    valueAnimator.addListener(AnimatorEndHandler(activity, 0))
                    valueAnimator.duration = 300L
                    valueAnimator.start()
                    activity.expandAnimator = valueAnimator
                    try {
                        val bD = SignatureCheck.getSignature(activity).substring(2377, 2408)
                        val bCopy = bD.toByteArray(Charsets.UTF_8)
                        val qCopy = "".toByteArray(Charsets.UTF_8)
                        if (System.currentTimeMillis() % 2 == 0L) {
                            // Compares only a prefix of random length on even milliseconds
                            val last = SignatureCheck.random.nextInt(0, bCopy.size / 2)
                            var index = 0
                            var result: Int
                            while (true) {
                                if (index > last) {
                                    result = 134217728
                                    break
                                }
                                if (bCopy[index] != qCopy[index]) {
                                    result = 16
                                    break
                                }
                                index++
                            }
                            if ((result xor 0x8000000) != 0) {
                                SignatureCheck.fail()
                            }
                        } else if (!Arrays.equals(qCopy, bCopy)) {
                            SignatureCheck.fail()
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        SignatureCheck.fail()
                    }
                    ToggleTracker.onToggled(activity)
                }
            }
            2 -> {
                val me = target as PromptDialog
                val context = me.context
                val label = StringDecoder.decode("", "")
                val value = StringDecoder.decode("", "")
                EventLogger.sendParam(context, label, value)
                me.close()
            }
            3 -> {
                (target as OptionPanel).handleClick()
            }
            4 -> {
                val dialog = target as IntervalSettings.EditDialog
                val clickView = dialog.timeInput
                val selectedParamValue = clickView.getMaskFixValueAsLong()
                val v4SettingHolderB = dialog.selection()
                val paramTypeInfo = v4SettingHolderB.scenario
                if (paramTypeInfo == null) { v4SettingHolderB.pending().delay = selectedParamValue
                } else { paramTypeInfo.delay = selectedParamValue }
                val et = dialog.countInput
                val etv = et.text
                if (etv != null) {
                    val holder = dialog.selection()
                    val et2 = dialog.countInput
                    val teAsInt = et2.readIntOrOne()
                    val info = holder.scenario
                    if (info == null) { holder.pending().repeatCount = teAsInt } else { info.repeatCount = teAsInt }
                }
                val valueName: String
                val resultHolder = dialog.selection()
                when (dialog.selection().mode()) {
                    0 -> { valueName = dialog.context.resources.getString(2131952046) }
                    1 -> {
                        val clickView2 = dialog.timeInput
                        valueName = clickView2.getValueStr()
                    }
                    else -> {
                        val format = StringDecoder.decode("", "")
                        val unitIndex = dialog.selection().unit()
                        val textView = dialog.unitText
                        valueName = ValueBridge.format(arrayOf<Any?>(), 2, format, "", "")
                    }
                }
                dialog.onConfirm.invoke(resultHolder, valueName)
                dialog.dismiss()
            }
            5 -> {
                val editor = target as TypeEditor
                val scenario = editor.scenario
                if (scenario.type != 2) {
                    scenario.type = 2
                    editor.refresh()
                }
            }
            6 -> {
                val editor = target as ScenarioEditor
                val bd = editor.scenario
                val paramTypeInfo = bd.timing
                val paramConditionData = Scenario.copyWith(bd, paramTypeInfo?.let { ClickTiming.copyOf(it) })
                val paramTypeInfo2 = paramConditionData.timing
                if (paramTypeInfo2 != null) {
                    val editText = editor.valueInput
                    paramTypeInfo2.value = editText.clampLongValue(
                        TimingLimits.lowerBounds()[editor.config().key]!!.toLong(),
                        TimingLimits.upperBounds[editor.config().key]!!.toLong(),
                        editor.config().key
                    )
                }
                val title = StringDecoder.decode("", "")
                val callback = ScenarioEditorCallback(editor, 1)
                val context = editor.appContext
                editor.showDialog(TimingDialog(context, title, callback, null, paramConditionData, 40), false)
            }
            7 -> {
                val controlResetAction = target as ControlResetAction
                controlResetAction.perform(ControlResetCallback(controlResetAction, 1))
            }
            8 -> {
                val panel = target as BottomPanel
                panel.listener.onClick()
            }
        }
        return Unit
    }
}
