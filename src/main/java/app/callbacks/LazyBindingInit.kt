package app.callbacks

import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPrefs
import app.dialog2.AppChooseDialog
import app.action.ui.DurationDialog
import app.scenario.ClickTiming
import app.input.KeyboardHost
import app.panel.ActionDetailPanel
import app.panel.ActionEditPanel
import app.panel.EditMode
import app.panel.EditState
import app.plugin.util.StringDecoder
import app.protect.ProtectPermissionManager
import app.protect.ProtectPermissionPrefs
import app.settings.SettingsFragment
import app.util.AppStatus
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.FullScreenTip
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.NecessaryPermissionsActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionGuildActivity
import kotlinx.coroutines.launch
import java.util.concurrent.Callable

class LazyBindingInit(
    val target: Any,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val width = (target as PopupOverlay).width
                // 2032 = TYPE_ACCESSIBILITY_OVERLAY, gravity TOP|START
                val params = WindowManager.LayoutParams(width, -2, 2032, 800, -3)
                params.gravity = 8388659
                return params
            }
            1 -> {
                val activity = target as NecessaryPermissionsActivity
                activity.protectPermissionRequested = true
                val manager = ProtectPermissionManager.getInstance()
                manager.resultState.update(null)
                manager.pendingState.update(null)
                manager.openProtectSettings(activity, manager.settingsIntents)
                val prefs = ProtectPermissionPrefs.getInstance()
                try {
                    val editor = prefs.getPreferences(activity).edit()
                    editor.putBoolean("has_apply_protect_permission", true)
                    editor.commit()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                if (!AppStatus.isActive()) {
                    AppPrefs.protectGuidePending = true
                }
                return Unit
            }
            2 -> {
                val activity = target as PermissionGuildActivity
                return activity.intent.getIntExtra(PermissionGuildActivity.EXTRA_GUIDE_TYPE, 1)
            }
            3 -> {
                val anchor = (target as KeyboardHost).anchorView
                StringDecoder.decode("", "")
                // Hide the soft keyboard
                val inputManager = anchor.context.getSystemService("input_method") as InputMethodManager
                inputManager.hideSoftInputFromWindow(anchor.windowToken, 0)
                return Unit
            }
            4 -> {
                val tip = target as FullScreenTip
                tip.binding.titleText.setText(2131951665)
                tip.setProgress(1.0f)
                return Unit
            }
            5 -> {
                return (target as Callable<*>).call()
            }
            6 -> {
                return (target as AppChooseDialog).findViewById<RecyclerView>(2131361912)
            }
            7 -> {
                val config = (target as DurationDialog).draftSettings
                val timing = config.info
                return timing ?: ClickTiming(0, 0, 40L, 350L, false, 0, 10L)
            }
            8 -> {
                val panel = target as ActionDetailPanel
                val controller = panel.controller
                val index = panel.actionIndex
                try {
                    val mode = EditMode.EDITING
                    val path = controller.menuModel?.getAction(index)?.gesturePath()
                    controller.editState = EditState(index, mode, path)
                    controller.menuModel?.markEditing(index)
                    controller.applyEditState(controller.editState)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                panel.lifecycleScope.launch { panel.refreshActions() }
                return Unit
            }
            else -> {
                val fragment = target as SettingsFragment
                val views = arrayOf<View>(
                    fragment.requireBinding().firstOption,
                    fragment.requireBinding().secondOption,
                    fragment.requireBinding().thirdOption
                )
                return SettingsFragment.OptionGroup(views)
            }
        }
    }
}
