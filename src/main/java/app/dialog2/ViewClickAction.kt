package app.dialog2

import androidx.appcompat.widget.AppCompatImageView
import android.widget.FrameLayout
import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import app.action.model.ActionEntity
import app.action.model.NewActionEntity
import app.data.action.ActionDaoImpl
import app.data.action.ScenarioDaoImpl
import app.dialog3.SwipeSettingDialog
import app.dialog3.TimingSettingsSheet
import app.picker.PickerClickAction
import app.overlay.ListOverlay
import app.scenario.Scenario

class ViewClickAction(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        fun normal1(p1: FrameLayout) {
            val view = target as FrameLayout
            val ctx = view.context
            val holder = extra as SwipeSettingDialog

            val overlay = ListOverlay(holder.firstIndex, ctx, holder.windowManager)
            overlay.show(view, SwipeSettingDialog.FirstPickerListener(holder))
        }

        fun normal2(p1: FrameLayout) {
            val view = target as FrameLayout
            val holder = extra as TimingSettingsSheet
            // The tap's duration unit of the timing sheet.
            PickerClickAction(3, view, holder).invoke(view)
        }

        fun normal4(p1: AppCompatImageView) {
            val adapter = target as ItemListAdapter
            val item = extra as Scenario
            adapter.callback.invoke(item)
        }

        fun normal5(p1: LongSparseArray<ArrayList<ActionEntity>>) {
            (target as ActionDaoImpl).loadActionSummaries(extra as SQLiteConnection, p1)

        }

        fun normal6(p1: LongSparseArray<ArrayList<NewActionEntity>>) {
            (target as ScenarioDaoImpl).loadActionsInto(extra as SQLiteConnection, p1)

        }

        return when (kind) {
            0 -> normal4(p1 as AppCompatImageView)

            1 -> normal1(p1 as FrameLayout)

            2 -> normal2(p1 as FrameLayout)

            3 -> normal6(p1 as LongSparseArray<ArrayList<NewActionEntity>>)

            else -> normal5(p1 as LongSparseArray<ArrayList<ActionEntity>>)

        }
    }
}
