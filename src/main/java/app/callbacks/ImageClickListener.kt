package app.callbacks

import androidx.lifecycle.lifecycleScope
import app.lifecycle.BaseDialog
import app.config.DurationLimits
import app.core.AppCoroutines
import app.core.AppPrefs
import app.core.PointStyle
import app.core.ServiceState
import app.core.SettingsStore
import app.action.ui.ClickSizeDialog
import app.dialog2.AppChooseDialog
import app.purchase.startPurchase
import app.engage.AppListHelper
import app.engage.ConfigHelper
import app.settings.ClickerState
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.IconSize
import app.editor.ActionOptionsOverlay
import app.editor.SwipeSettingPanel
import app.guide.GuideDialog
import app.helpers.DurationInput
import app.model.ClickConfig
import app.scenario.ClickTiming
import app.overlay.BaseOverlay
import app.panel.ActionEditPanel
import app.panel.PointStyleDialog
import app.plugin.util.EventReporter
import app.plugin.util.StringDecoder
import app.settings.SettingsFragment
import app.state.RunState
import app.timing.TimingEditor
import app.timing.TimingOverlay
import app.tips.TipDialog
import app.ui.SystemUiHelper
import app.util.AppStatus
import app.engage.EventLogger
import app.util.InstalledApps
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import kotlinx.coroutines.launch

class ImageClickListener(
    val target: Any,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(view: Any?): Any? {
        when (kind) {
            0 -> {
                val overlay: BaseOverlay = target as PopupOverlay
                EventLogger.logEvent(overlay.context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                overlay.close()
                return Unit
            }
            1 -> {
                val dialog = target as BaseDialog
                if (dialog.immersive) {
                    val window = dialog.window
                    if (window != null) {
                        SystemUiHelper.hideSystemBars(window)
                    }
                }
                return Unit
            }
            2 -> {
                val level = view as Int
                val service = target as AutoClickerService
                service.floatingMenu?.levelState?.value = level
                val state = ControlBarStateHolder.state.value
                if (state == ClickerState.RUNNING || state == ClickerState.PAUSED) {
                    service.floatingWidget?.setPanelVisible(level > 10)
                } else {
                    service.floatingWidget?.setPanelVisible(false)
                }
                service.overLimitState.value = level > 10
                return Unit
            }
            3 -> {
                (target as TipDialog).dismiss()
                return Unit
            }
            4 -> {
                val item = view as AppListHelper.AppInfo
                val dialog = target as AppChooseDialog
                dialog.onItemSelected.invoke(item)
                // Fall back to a default label when no package name is available
                val name = item.packageName
                val packageName = if (name == null || name.isBlank()) StringDecoder.decode("", "") else name
                EventLogger.sendParamOnceIfFlag(dialog.context, StringDecoder.decode("", ""), packageName)
                EventLogger.logEvent(dialog.context, StringDecoder.decode("", ""), packageName)
                EventLogger.sendDeviceInfo(dialog.context, StringDecoder.decode("", ""))
                EventLogger.sendParamOnce(
                    dialog.context,
                    StringDecoder.decode("", ""),
                    EventLogger.join(StringDecoder.decode("", ""), ConfigHelper.getDeviceType(dialog.context)),
                    StringDecoder.decode("", "")
                )
                EventLogger.logEvent(
                    dialog.context,
                    StringDecoder.decode("", ""),
                    EventLogger.join(StringDecoder.decode("", ""), ConfigHelper.getDeviceType(dialog.context))
                )
                dialog.dismiss()
                return Unit
            }
            5 -> {
                (target as TimingOverlay).close()
                return Unit
            }
            6 -> {
                val panel = target as ActionEditPanel
                val context = panel.context
                val config = panel.config
                val timing = config.timing
                val copy = ClickConfig.withTiming(config, if (timing != null) ClickTiming.copyOf(timing) else null)
                val callback = ActionEditPanel.TimingCallback(panel)
                panel.showChild(TimingEditor(context, copy, callback), false)
                return Unit
            }
            7 -> {
                val dialog = target as ClickSizeDialog
                val context = dialog.context
                val scale = dialog.currentSize
                // Sets the icon size from the scale, keeps the scale and tells the overlay.
                IconSize.updateSize(context, scale)
                val alpha = dialog.scaleValue
                AppSettings.textScale = alpha
                IconSize.sizeListener?.get()?.setScale(alpha)
                dialog.dismiss()
                return Unit
            }
            8 -> {
                val overlay = target as ActionOptionsOverlay
                overlay.close()
                val ref = overlay.actionRef
                ref.controller.menuModel?.markEditing(ref.index)
                return Unit
            }
            9 -> {
                val content = target as SwipeSettingPanel.ContentView
                val input = content.durationInput
                var duration: Long? = null
                if (input != null) {
                    val min = DurationLimits.minValues()[content.timeUnit]!!.toLong()
                    val max = DurationLimits.maxValues[content.timeUnit]!!.toLong()
                    duration = DurationInput.parse(input, min, max, content.timeUnit)
                }
                if (duration != null) {
                    content.previewView?.setDuration(duration)
                }
                return Unit
            }
            10 -> {
                (target as GuideDialog).dismiss()
                return Unit
            }
            11 -> {
                val item = view as InstalledApps.AppInfo?
                val packageName = item?.packageName ?: ""
                val config = target as ClickConfig
                config.targetPackage = packageName
                AppCoroutines.scope.launch { SettingsStore.saveConfig(config) }
                return Unit
            }
            12 -> {
                val fragment = target as SettingsFragment
                fragment.closeMenus()
                val settings = fragment.settings
                if (settings.mode != 0) {
                    settings.mode = 0
                    fragment.refreshViews()
                    SettingsStore.save(fragment.hostContext(), fragment.settings)
                }
                return Unit
            }
            else -> {
                val activity = target as RemoveAdActivity
                activity.lifecycleScope.launch { startPurchase(activity) }
                return Unit
            }
        }
    }
}
