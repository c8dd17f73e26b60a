package app.callbacks

import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.AppChooseDialog
import app.action.ui.DurationDialog
import app.scenario.ClickTiming
import app.input.KeyboardHost
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionGuildActivity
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
            // Kinds 1, 4, 8 and 9 are from another version: see LazyBindingInitInternals.
            else -> throw IllegalArgumentException("LazyBindingInit kind $kind")
        }
    }
}
