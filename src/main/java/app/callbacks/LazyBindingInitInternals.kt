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

/**
 * Kinds of LazyBindingInit written against another version of the app: the battery ("protect")
 * permission request through ProtectPermissionManager/ProtectPermissionPrefs (1; this version's
 * NecessaryPermissionsActivity opens that page itself), a full-screen tip (4), an action detail panel
 * entering edit mode (8) and a settings fragment's option group (9; SettingFragV2 has its own
 * toggleGroup). Their owners are not in this version and nothing in the app builds these kinds (its
 * caller uses kind 6). Kept here, out of LazyBindingInit, as they were.
 */
object LazyBindingInitInternals {
    fun invoke(target: Any, kind: Int): Any? {
        when (kind) {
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
            4 -> {
                val tip = target as FullScreenTip
                tip.binding.titleText.setText(2131951665)
                tip.setProgress(1.0f)
                return Unit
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
