package app.callbacks

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.WelcomeActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionAccess
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionGuildDialogActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.troubleshooting.TroubleShootingActivity
import app.plugin.util.StringDecoder
import app.codec.clampLongValue
import app.dialog2.AppChooseDialog
import app.dialog3.IntervalPickerSheet
import app.config.ProviderConfig
import constants.ClickerConstants
import timedialog.TimeInputSheet.TimeInputDialog
import app.panels.CollapsiblePanel

/** Shared dialog and screen callback handler; [kind] selects which action runs on [target]. */
class DialogActionHandler(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as AppCompatTextView
                (target as DelayInputDialog).close()
            }
            1 -> {
                p1 as ImageView
                (target as PermissionGuildDialogActivity).finish()
            }
            2 -> {
                p1 as AppCompatTextView
                PermissionAccess.request(target as TroubleShootingActivity, null)
            }
            3 -> {
                if (!(p1 as Boolean)) {
                    (target as WelcomeActivity).finish()
                }
            }
            4 -> {
                p1 as AppCompatTextView
                (target as AppChooseDialog).dismiss()
            }
            5 -> {
                p1 as AppCompatImageView
                val panel = target as CollapsiblePanel
                panel.expanded = !panel.expanded
                panel.refresh()
            }
            6 -> {
                p1 as AppCompatTextView
                val c = target as IntervalPickerSheet.PickerDialog
                val m = c.valueSource
                c.inputField?.let { input ->
                    input.clampLongValue(ClickerConstants.minValues()[c.selectedIndex], ClickerConstants.maxValues[c.selectedIndex], c.selectedIndex)
                }?.let { value ->
                    m.intervalConfig?.let { it.swipeDuration = value } ?: run {
                        m.deviceConfig?.let { it.info?.sd = value } ?: run {
                            m.fallbackSource?.swipeDuration = value
                        }
                    }
                }
                val i = c.selectedIndex
                val selected = m
                selected.intervalConfig?.let { it.sdShowType = i } ?: run {
                    selected.deviceConfig?.let { it.info?.sdShowType = i } ?: run {
                        selected.fallbackSource?.swipeShowType = i
                    }
                }
                c.onChanged(selected)
                c.dismiss()
            }
            7 -> {
                p1 as StringHolder?
                val cfgDlg = target as ProviderConfig
                val item = cfgDlg.adapter().scenario
                if (item != null) {
                    val v = p1?.value ?: ""
                    item.title = v
                }
                cfgDlg.adapter().notifyItemChanged(0, StringDecoder.decode("", ""))
            }
            else -> {
                p1 as FrameLayout
                val c = target as SettingFragV2
                c.context?.let { ctx ->
                    TimeInputDialog(ctx, null, null) { _, _ ->
                        // The cycle settings were edited: the tab shows them again.
                        c.updateCycleUi()
                    }.show()
                }
            }
        }
        return Unit
    }
}
