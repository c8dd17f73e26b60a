package app.callbacks

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import android.widget.ImageView
import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import app.action.model.ActionEntity
import app.action.model.NewActionEntity
import app.action.model.NewScenarioEntity
import app.action.model.NewScenarioWithActions
import app.action.model.ScenarioEntity
import app.action.model.ScenarioWithActions
import app.action.ui.ClickCounterReset
import app.action.ui.ClickerMode
import app.action.ui.ClickerState
import app.action.ui.DelayDialog
import app.action.ui.DurationDialog
import app.action.ui.MultiModeSettingDialog
import app.action.ui.PreviewDialogFragment
import app.autoclicker.ui.ServiceController
import app.clicker.menu.RemoveIndexAction
import app.clicker.menu.RunningStatusBar
import app.codec.clampLongValue
import constants.ClickerConstants
import app.data.action.ActionDaoImpl
import app.data.action.ClickConverters
import app.data.action.ScenarioDaoImpl
import app.dialog.AppDialogBase
import app.dialog2.AccessibilityWithBatteryApplyDialog
import app.dialog2.ConsentDialog
import app.dialog3.IntervalPickerSheet
import app.dialog3.SwipeSettingDialog
import app.dialog3.TimingSettingsSheet
import app.engage.EventLogger
import app.holder.ActionHolder
import app.overlay.target.ClickTarget
import app.plugin.util.StringDecoder
import app.util.MiscUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.ApplyAccGuildActivity
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import timedialog.StorageStatsDialog
import timedialog.TimeInputSheet
import userconfig.helper.ControlBarStateHolder

// Runs the callback selected by [kind] against the object held in [target].
class ClickAction(private val target: Any, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> { (target as AppDialogBase).dismiss(); Unit }

        1 -> {
            val paginator = target as TargetPaginator
            val ctx = paginator.context
            val key = StringDecoder.decode("", "")
            EventLogger.sendParam(ctx, key, "")
            val s = paginator.state
            if (s.count > 1) { s.count--; s.updateCount(s.count) }
            Unit
        }

        2 -> {
            val guild = target as ApplyAccGuildActivity
            guild.showPermissionDialog(); Unit
        }

        3 -> {
            val config = value as androidx.room.DatabaseConfiguration
            (target as RoomDatabase).init(config)
        }

        4 -> {
            val svc = value as AutoClickerService.ServiceBinder?
            val ctrl = target as ServiceController
            ctrl.service = svc
            if (svc != null && AutoClickerService.isStarted) ControlBarStateHolder.onServiceActive()
            else ControlBarStateHolder.onServiceInactive()
            Unit
        }

        5 -> {
            val raw = value as Long
            val handler = target as RunningStatusBar
            // Clamp to 99:59:59, then split into hours, minutes and seconds.
            val clamped = if (raw > 359999000L) 359999000L else raw
            val totalSecs = clamped / 1000L
            handler.hours.value = totalSecs / 3600L
            handler.minutes.value = (totalSecs % 3600L) / 60L
            handler.seconds.value = totalSecs % 60L
            Unit
        }

        6 -> {
            val dlg = target as AccessibilityWithBatteryApplyDialog
            dlg.pendingCheck = !dlg.pendingCheck
            dlg.findViewById<ImageView>(R.id.ivCheckBox)?.setImageResource(
                if (dlg.pendingCheck) R.drawable.ic_permission_checked
                else R.drawable.ic_permission_unchecked
            )
            Unit
        }

        7 -> {
            val dlg = target as ConsentDialog
            EventLogger.sendParam(
                dlg.context,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            dlg.openPermissionSettings()
            Unit
        }

        8 -> {
            (target as StorageStatsDialog).close(); Unit
        }

        9 -> {
            val dlg = target as TimeInputSheet.TimeInputDialog
            if (dlg.state.mode != 2) {
                val st = dlg.state
                val svm = st.settings
                if (svm == null) st.defaults.cycleType = 2
                else svm.cycleType = 2
                dlg.updateModeViews()
            }
            Unit
        }

        10 -> {
            val dlg = target as DelayDialog
            val svm = dlg.settings
            if (svm.cycleType != 1) {
                svm.cycleType = 1
                dlg.updateModeViews()
            }
            Unit
        }

        11 -> {
            val dlg = target as DurationDialog
            dlg.isUnchanged()
            dlg.commitChanges()
            Unit
        }

        12 -> {
            val dlg = target as PreviewDialogFragment.PreviewDialog
            dlg.dismiss(); Unit
        }

        13 -> {
            val dlg = target as MultiModeSettingDialog
            val task = ClickCounterReset(dlg, 1)
            dlg.runAfterFocusClear(task)
            Unit
        }

        14 -> {
            val dlg = target as SwipeSettingDialog
            val copy = dlg.secondSource?.copy()
            copy?.sdShowType = dlg.secondIndex
            copy?.let {
                val input = dlg.secondInput
                val lo = ClickerConstants.minDurations[it.sdShowType] as Number
                val hi = ClickerConstants.maxDurations[it.sdShowType] as Number
                it.swipeDuration = input.clampLongValue(lo.toLong(), hi.toLong(), it.sdShowType)
            }
            val sheet = IntervalPickerSheet(
                dlg.context,
                StringDecoder.decode("", ""),
                { source: IntervalPickerSheet.PickerDialog.PickerValueSource ->
                    dlg.secondIndex = source.getIntervalValue() ?: 0
                    dlg.updateUnits()
                    dlg.secondInput.setText(source.getIntervalMillis().toString())
                    dlg.secondInput.setSelection(dlg.secondInput.text?.length ?: 0)
                },
                copy
            )
            dlg.showDialog(sheet, false)
            Unit
        }

        15 -> {
            val dlg = target as TimingSettingsSheet
            dlg.close()
            dlg.timingStore?.let { store ->
                val ctrl2 = store.controller
                val model = ctrl2.model
                val idx = store.scenarioIndex
                val removed: ClickTarget? = model?.getAction(idx)
                ctrl2.model?.removeAction(idx)
                if (ctrl2.currentAction.opType == ClickerMode.EDITING) {
                    val clickMode = ClickerMode.REMOVED
                    val entity = removed?.buildAction()
                    ctrl2.addAction(ClickerState(store.scenarioIndex, clickMode, entity))
                    ctrl2.isEditing = true
                } else {
                    val scopeOwner = ctrl2
                    MiscUtils.getLifecycleScope(scopeOwner).launch {
                        suspendCoroutineUninterceptedOrReturn<Any?> { RemoveIndexAction(idx, scopeOwner, null).invoke(this, it) }
                    }
                }
            }
            Unit
        }

        16 -> {
            val e2 = value as SQLiteConnection
            val dao2 = target as ScenarioDaoImpl
            val query2 = e2.prepare("SELECT * FROM scenario_table")
            try {
                val iId = getColumnIndexOrThrow(query2, "id")
                val iMode = getColumnIndexOrThrow(query2, "mode")
                val iName = getColumnIndexOrThrow(query2, "name")
                val iGap = getColumnIndexOrThrow(query2, "gap_between_cyc")
                val iCycle = getColumnIndexOrThrow(query2, "is_cycle")
                val iCDur = getColumnIndexOrThrow(query2, "cycle_duration")
                val iCType = getColumnIndexOrThrow(query2, "cycle_type")
                val iCReps = getColumnIndexOrThrow(query2, "cycle_reps")
                val iUpd = getColumnIndexOrThrow(query2, "update_time")
                val iState = getColumnIndexOrThrow(query2, "state")
                val iInfo = getColumnIndexOrThrow(query2, "info")
                val iE1 = getColumnIndexOrThrow(query2, "extra1")
                val iE2 = getColumnIndexOrThrow(query2, "extra2")
                val iE3 = getColumnIndexOrThrow(query2, "extra3")
                val iE4 = getColumnIndexOrThrow(query2, "extra4")
                val iE5 = getColumnIndexOrThrow(query2, "extra5")
                val iE6 = getColumnIndexOrThrow(query2, "extra6")
                val tmpMap2 = LongSparseArray<ArrayList<NewActionEntity>>()
                while (query2.step()) {
                    val key2 = query2.getLong(iId)
                    if (!tmpMap2.containsKey(key2)) tmpMap2.put(key2, ArrayList())
                }
                query2.reset()
                dao2.loadActionsInto(e2, tmpMap2)
                val out2 = ArrayList<NewScenarioWithActions>()
                while (query2.step()) {
                    val key3 = query2.getLong(iId)
                    val s2 = NewScenarioEntity(
                        key3,
                        query2.getLong(iMode).toInt(),
                        query2.getText(iName),
                        query2.getLong(iGap),
                        query2.getLong(iCycle).toInt() != 0,
                        query2.getLong(iCDur),
                        query2.getLong(iCType).toInt(),
                        query2.getLong(iCReps).toInt(),
                        query2.getLong(iUpd),
                        query2.getLong(iState).toInt(),
                        ClickConverters.jsonToInfo(if (query2.isNull(iInfo)) null else query2.getText(iInfo)),
                        if (query2.isNull(iE1)) null else query2.getText(iE1),
                        if (query2.isNull(iE2)) null else query2.getText(iE2),
                        if (query2.isNull(iE3)) null else query2.getText(iE3),
                        if (query2.isNull(iE4)) null else query2.getText(iE4),
                        if (query2.isNull(iE5)) null else query2.getText(iE5),
                        if (query2.isNull(iE6)) null else query2.getText(iE6)
                    )
                    out2.add(NewScenarioWithActions(s2, tmpMap2.get(query2.getLong(iId))!!))
                }
                out2
            } finally { query2.close() }
        }

        17 -> {
            val e1 = value as SQLiteConnection
            val dao1 = target as ActionDaoImpl
            val query1 = e1.prepare("SELECT * FROM scenario_table")
            try {
                val iId2 = getColumnIndexOrThrow(query1, "id")
                val iMode2 = getColumnIndexOrThrow(query1, "mode")
                val iName2 = getColumnIndexOrThrow(query1, "name")
                val iGap2 = getColumnIndexOrThrow(query1, "gap_between_cyc")
                val iCycle2 = getColumnIndexOrThrow(query1, "is_cycle")
                val iCDur2 = getColumnIndexOrThrow(query1, "cycle_duration")
                val iCType2 = getColumnIndexOrThrow(query1, "cycle_type")
                val iCReps2 = getColumnIndexOrThrow(query1, "cycle_reps")
                val iUpd2 = getColumnIndexOrThrow(query1, "update_time")
                val iState2 = getColumnIndexOrThrow(query1, "state")
                val tmpMap1 = LongSparseArray<ArrayList<ActionEntity>>()
                while (query1.step()) {
                    val key4 = query1.getLong(iId2)
                    if (!tmpMap1.containsKey(key4)) tmpMap1.put(key4, ArrayList())
                }
                query1.reset()
                dao1.loadActionSummaries(e1, tmpMap1)
                val out1 = ArrayList<ScenarioWithActions>()
                while (query1.step()) {
                    val key5 = query1.getLong(iId2)
                    val s1 = ScenarioEntity(
                        key5,
                        query1.getLong(iMode2).toInt(),
                        query1.getText(iName2),
                        query1.getLong(iGap2),
                        query1.getLong(iCycle2).toInt() != 0,
                        query1.getLong(iCDur2),
                        query1.getLong(iCType2).toInt(),
                        query1.getLong(iCReps2).toInt(),
                        query1.getLong(iUpd2),
                        query1.getLong(iState2).toInt()
                    )
                    out1.add(ScenarioWithActions(s1, tmpMap1.get(query1.getLong(iId2))!!))
                }
                out1
            } finally { query1.close() }
        }

        18 -> {
            val wrapper = (target as ActionHolder).wrapper
            wrapper.toggle()
            Unit
        }

        else -> {
            val frag = target as ScriptFrag
            try {
                frag.overlayLauncher.launch(StringDecoder.decode("", ""))
            } catch (e: Exception) {
                e.printStackTrace()
                EventLogger.sendParam(
                    frag.requireActivity(),
                    StringDecoder.decode("", ""),
                    e.message ?: ""
                )
            }
            EventLogger.logEvent(
                frag.requireActivity(),
                StringDecoder.decode("", ""), ""
            )
            EventLogger.sendParam(
                frag.requireActivity(),
                StringDecoder.decode("", ""), ""
            )
            Unit
        }
    }
}
