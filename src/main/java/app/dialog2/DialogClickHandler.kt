package app.dialog2

import androidx.lifecycle.LifecycleOwner
import android.view.inputmethod.InputMethodManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.action.model.NewScenarioEntity
import constants.ClickerConstants
import app.data.action.ScenarioDaoImpl
import androidx.sqlite.SQLiteConnection
import app.dialog3.SwipeSettingDialog
import app.engage.EventLogger
import app.overlay.ListOverlay
import app.overlay.OptionPopup
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback.FeedbackActivity

class DialogClickHandler(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : Function1<Any?, Any?> {

    constructor(owner: LifecycleOwner, layout: FrameLayout, kind: Int) : this(kind, layout, owner)

    override operator fun invoke(p1: Any?): Any? {
        fun normal1(p1: SQLiteConnection): Any? {
            val dao = target as ScenarioDaoImpl

            val entity = extra as NewScenarioEntity
            val adapter = dao.__insertionAdapterOfNewScenarioEntity
            return adapter.upsert(p1, entity)
        }

        fun normal4(p1: FrameLayout) {
            val dialog = extra as SwipeSettingDialog

            if (dialog.secondSource != null) {
                val view = target as FrameLayout
                val ctx = view.context
                val overlay = ListOverlay(
                    ctx,
                    dialog.windowManager(),
                    dialog.secondIndex,
                    ClickerConstants.pickerItem.toList()
                )
                overlay.show(view, SwipeSettingDialog.SecondPickerListener(dialog))
            }
        }

        fun normal5() {
            val ctx = p1 as FrameLayout
            val fragment = extra as SettingFragV2

            val a1 = fragment.activity
            if (a1 != null && a1.isFinishing || ((fragment.activity?.isDestroyed) == true)) return
            val imm = ctx.context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(ctx.windowToken, 0)

            // The settings tab picks the wait's unit with its own unit button.
            fragment.view?.findViewById<View>(R.id.screens2_unit_gap)?.performClick()
        }

        fun normal6(p1: SQLiteConnection) {
            extra as ArrayList<Long?>
            p1.prepare(target as String).use { stmt ->
                var idx = 1
                extra.forEach { value ->
                    if (value == null) {
                        stmt.bindNull(idx++)
                    } else {
                        stmt.bindLong(idx++, value)
                    }
                }

                stmt.step()

            }
        }

        fun normal8(p1: TextView) {
            val view = target as TextView

            FeedbackActivity.start(
                view.context,
                StringDecoder.m("", "")
            )
            EventLogger.sendFeedback(
                view.context,
                StringDecoder.m("", ""),
                StringDecoder.m("", "")
            )
            (extra as ConsentDialog).dismiss()
        }

        fun normal9(p1: FrameLayout) {
            val imm = p1.context.getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(p1.windowToken, 0)
            val target1 = target as FrameLayout
            val context = target1.context
            val dialog = extra as DurationPickerDialog

            val picker = OptionPopup(context, dialog.selectedIndex)
            val callback = DurationPickerDialog.SelectionHandler(dialog)
            picker.showAt(target1, callback, R.dimen.dp_24)
        }

        return when (kind) {
            0 -> normal9(p1 as FrameLayout)

            1 -> normal8(p1 as TextView)

            2 -> normal4(p1 as FrameLayout)

            3 -> {
                normal6(p1 as SQLiteConnection)
                null
            }

            4 -> normal1(p1 as SQLiteConnection)

            else -> normal5()

        }
    }
}
