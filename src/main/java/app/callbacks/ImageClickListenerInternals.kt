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

/**
 * Kinds of ImageClickListener written against another version of the app: an action's edit panel
 * opening a timing editor (6), an action options overlay (8), a swipe settings panel with a duration
 * preview (9), a per-config target app (11) and a settings fragment with menus and modes (12). Their
 * owners (ActionOptionsOverlay, SwipeSettingPanel, DurationLimits, DurationInput, InstalledApps,
 * AppCoroutines, SettingsStore, SettingsFragment, and the panel/config members) are not in this
 * version, and nothing in the app builds these kinds (its callers use kinds 2, 4 and 7). Kept here,
 * out of ImageClickListener, as they were.
 */
object ImageClickListenerInternals {
    fun invoke(target: Any, kind: Int, view: Any?): Any? {
        when (kind) {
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
        }
        return null
    }
}
