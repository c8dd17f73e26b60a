/*
 * One Function1 serves three unrelated call sites, picked by kind, and casts target and extra to
 * what that kind needs. Kind 0 forwards a row tap to ActionListener.onDelete. Kind 1 upserts a
 * NewScenarioEntity on the passed connection and returns the result of upsertAndReturnId. Any
 * other kind hides the keyboard and opens the options popup from a settings screen. Pairing a kind
 * with the wrong arguments fails with a ClassCastException.
 */
package app.action.ui

import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import app.action.model.NewScenarioEntity
import app.action.ui.ActionListAdapter.ActionListener
import app.action.ui.ActionListAdapter.ActionViewHolder
import constants.ClickerConstants
import app.data.action.ScenarioDaoImpl
import androidx.sqlite.SQLiteConnection
import app.overlay.OptionPopup
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2

internal class DispatchLambda(private val kind: Int, private val target: Any, private val extra: Any) :
    Function1<Any, Any?> {
    override fun invoke(p: Any): Any? {
        when (kind) {
            0 -> {
                val viewHolder = extra as ActionViewHolder
                val listener = target as ActionListener
                // adapterPosition is read at tap time, and it is RecyclerView.NO_POSITION (-1) if
                // the row has left the adapter.
                return listener.onDelete(viewHolder.adapterPosition)
            }
            1 -> {
                val event = p as SQLiteConnection
                return (target as ScenarioDaoImpl).__insertionAdapterOfNewScenarioEntity.upsertAndReturnId(
                    event, extra as NewScenarioEntity
                )
            }
            else -> {
                val binding = p as FrameLayout
                val fragment = target as SettingFragV2
                val activity = fragment.currentActivity()
                // Returns without a popup while the host activity is finishing or destroyed. A
                // null activity passes both checks.
                if (activity != null && activity.isFinishing) {
                    return Unit
                }
                val hostActivity = fragment.currentActivity()
                if (hostActivity != null && hostActivity.isDestroyed) {
                    return Unit
                }
                val view = extra as FrameLayout
                val inputMethodManager =
                    binding.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(binding.windowToken, 0)
                val popup = OptionPopup(
                    fragment.hostContext(),
                    fragment.settings.swipeShowType,
                    ClickerConstants.POPUP_OPTIONS.toList()
                )
                popup.showAt(
                    view,
                    SettingFragV2.ThirdPickListener(fragment),
                    null
                )
                return Unit
            }
        }
    }
}
