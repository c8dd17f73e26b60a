package app.callbacks

import androidx.lifecycle.lifecycleScope
import app.action.ui.ClickSizeDialog
import app.dialog2.AppChooseDialog
import app.purchase.startPurchase
import app.engage.AppListHelper
import app.engage.ConfigHelper
import app.settings.ClickerState
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.IconSize
import app.guide.GuideDialog
import app.plugin.util.StringDecoder
import app.timing.TimingOverlay
import app.tips.TipDialog
import app.engage.EventLogger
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
                val overlay = target as PopupOverlay
                EventLogger.logEvent(overlay.context, StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                overlay.close()
                return Unit
            }
            1 -> {
                // The dialog that keeps showing with its system bars hidden (see ActionHandler kind 3).
                val dialog = target as BaseFragment
                if (dialog.keepShowing) {
                    val window = dialog.window
                    if (window != null) {
                        window.applyWindowStyle()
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
            10 -> {
                (target as GuideDialog).dismiss()
                return Unit
            }
            // Kinds 6, 8, 9, 11 and 12 are from another version: see ImageClickListenerInternals.
            else -> {
                val activity = target as RemoveAdActivity
                activity.lifecycleScope.launch { startPurchase(activity) }
                return Unit
            }
        }
    }
}
