package app.callbacks

import androidx.sqlite.SQLiteConnection
import accessibility.AccessibilityChecker
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.ApplyAccGuildActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.NecessaryPermissionsActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionGuildActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionSettings
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker.ClickerFrag
import app.codec.clampLongValue
import app.codec.readIntWithMax
import com.ixdemex.pudding.PuddingHelper
import app.scenario.ClickTiming
import constants.ClickerConstants
import app.data.action.ActionDaoImpl
import app.data.action.ScenarioDaoImpl
import app.dialog.ConfirmDialog
import app.engage.EventLogger
import fragments.PermissionFragment
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.ScreenGeometry
import input.InputHolder
import keyboard.KeyboardObserver
import app.action.model.ActionEntity
import app.action.model.ClickTargetType
import app.action.model.NewActionEntity
import app.action.model.NewScenarioEntity
import app.action.model.NewScenarioWithActions
import app.action.model.ScenarioEntity
import app.action.model.ScenarioWithActions
import app.action.ui.MultiModeSettingDialog
import app.action.ui.ClickCounterReset
import app.overlay.TextPopup
import app.dialog2.AccessibilityWithBatteryApplyDialog
import timedialog.StorageStatsDialog
import timedialog.TimeInputSheet
import app.dialog3.TimingSettingsSheet
import app.plugin.util.StringDecoder
import app.plugin.util.UsageTracker
import app.data.action.ClickConverters

// One callback class shared by many call sites; caseIndex selects the behaviour and receiver is its target.
class ViewCallbackDispatcher(
    val receiver: Any,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val self = receiver
        when (caseIndex) {
            0 -> {
                val pg = self as FadeImageViewPaginator
                EventLogger.sendParam(
                    pg.context,
                    StringDecoder.d("", ""),
                    ""
                )

                if (pg.state.index < pg.state.limit) {
                    pg.state.index += 1
                    pg.state.onProgress(pg.state.index)
                }
                return Unit
            }
            1 -> {
                val view = p1 as AppCompatTextView

                PermissionSettings.accessibilityMode = PermissionSettings.PermissionMode.OFF
                (self as ApplyAccGuildActivity).finish()
                return Unit
            }
            2 -> {
                val anchor = p1 as View
                val activity = self as NecessaryPermissionsActivity

                val content = activity.getString(
                    R.string.four_reasons, activity.getString(R.string.open)
                )

                val popup = TextPopup(activity, content)
                popup.showAsDropDown(anchor)
                return Unit
            }
            3 -> {
                val view = p1 as LinearLayoutCompat
                val activity = self as PermissionGuildActivity
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()

                EventLogger.sendParam(
                    activity,
                    StringDecoder.d("", ""),
                    ""
                )
                return Unit
            }
            4 -> {
                // Prefixes a line with the receiver string; blank lines become the prefix unless longer.
                val value = p1 as String
                return if (value.isBlank()) {
                    if (value.length < (self as String).length) self else value
                } else {
                    self as String + value
                }
            }
            5 -> {
                val db = p1 as androidx.sqlite.db.SupportSQLiteDatabase
                // Room's RoomConnectionManager keeps the opened database in its private supportDatabase.
                self.javaClass.getDeclaredField("supportDatabase").apply { isAccessible = true }.set(self, db)
                return Unit
            }
            6 -> {
                (self as ConfirmDialog).dismiss()
                return Unit
            }

            7 -> {
                PermissionSettings.overlayMode = PermissionSettings.PermissionMode.ON
                (self as AccessibilityWithBatteryApplyDialog).dismiss()
                return Unit
            }

            8 -> {
                val dialog = self as StorageStatsDialog
                dialog.callback(false)
                dialog.refresh()
                return Unit
            }
            9 -> {
                val dialog = self as TimeInputSheet.TimeInputDialog

                if (dialog.state.mode != 1) {
                    if (dialog.state.settings == null) {
                        dialog.state.defaults.cycleType = 1
                    } else {
                        dialog.state.settings!!.cycleType = 1
                    }
                    dialog.updateModeViews()
                }
                return Unit
            }
            10 -> {
                val dialog = self as MultiModeSettingDialog
                dialog.runAfterFocusClear(ClickCounterReset(dialog, 1))
                return Unit
            }
            11 -> {
                val targetView = p1 as TextView
                if (!targetView.isEnabled) return Unit

                val sheet = self as TimingSettingsSheet
                val mode = sheet.gestureMode

                if (mode == ClickTargetType.CLICK) {
                    val etPrimary = sheet.primaryInput
                    val etSecondary = sheet.swipeInput
                    val etRepeat = sheet.repeatInput

                    if (etPrimary != null && etSecondary != null && etRepeat != null) {
                        try {
                            val actionTime = etPrimary.clampLongValue(
                                ClickerConstants.primaryMin[sheet.primaryIndex],
                                ClickerConstants.primaryMax[sheet.primaryIndex],
                                sheet.primaryIndex
                            )
                            val clickDelay = etSecondary.clampLongValue(
                                ClickerConstants.swipeMin[sheet.swipeIndex],
                                ClickerConstants.swipeMax[sheet.swipeIndex],
                                sheet.swipeIndex
                            )
                            val repeatCount = etRepeat.readIntWithMax(999)

                            sheet.timingStore?.updateScenario(
                                actionTime,
                                null,
                                clickDelay,
                                null,
                                sheet.primaryIndex,
                                sheet.secondaryIndex,
                                sheet.swipeIndex,
                                sheet.clickIndex,
                                repeatCount
                            )

                            sheet.close()

                            val context = etPrimary.context
                            val imm =
                                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(etPrimary.windowToken, 0)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            sheet.close()
                        }
                    } else {
                        sheet.dialog?.window?.let { window ->
                            KeyboardObserver.hide(window)
                        }
                        sheet.close()
                    }
                } else if (mode == ClickTargetType.SWIPE) {
                    try {
                        val etTouchDuration = sheet.primaryInput
                        val etSwipeDuration = sheet.secondaryInput
                        val etRepeat = sheet.repeatInput

                        if (etTouchDuration != null && etSwipeDuration != null && etRepeat != null) {
                            val touchDuration = etTouchDuration.clampLongValue(
                                ClickerConstants.primaryMin[sheet.primaryIndex],
                                ClickerConstants.primaryMax[sheet.primaryIndex],
                                sheet.primaryIndex
                            )
                            val swipeDuration = etSwipeDuration.clampLongValue(
                                ClickerConstants.secondaryMin()[sheet.secondaryIndex],
                                ClickerConstants.secondaryMax[sheet.secondaryIndex],
                                sheet.secondaryIndex
                            )
                            val swipeDelay = sheet.swipeInput?.let { etSwipeDelay ->
                                etSwipeDelay.clampLongValue(
                                    ClickerConstants.swipeMin[sheet.swipeIndex],
                                    ClickerConstants.swipeMax[sheet.swipeIndex],
                                    sheet.swipeIndex
                                )
                            }
                            val repeatCount = etRepeat.readIntWithMax(999)

                            sheet.timingStore?.updateScenario(
                                touchDuration,
                                swipeDuration,
                                swipeDelay,
                                null,
                                sheet.primaryIndex,
                                sheet.secondaryIndex,
                                sheet.swipeIndex,
                                sheet.clickIndex,
                                repeatCount
                            )

                            sheet.close()

                            val context = etTouchDuration.context
                            val imm =
                                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(etTouchDuration.windowToken, 0)
                        } else {
                            sheet.dialog?.window?.let { window ->
                                KeyboardObserver.hide(window)
                            }
                            sheet.close()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        sheet.close()
                    }
                } else if (mode == ClickTargetType.IRR_SWIPE) {
                    try {
                        val etTouchDuration = sheet.primaryInput
                        val etIrrSwipeDuration = sheet.secondaryInput
                        val etRepeat = sheet.repeatInput

                        if (etTouchDuration != null && etIrrSwipeDuration != null && etRepeat != null) {
                            val touchDuration = etTouchDuration.clampLongValue(
                                ClickerConstants.primaryMin[sheet.primaryIndex],
                                ClickerConstants.primaryMax[sheet.primaryIndex],
                                sheet.primaryIndex
                            )

                            val incrementDuration = if (sheet.singleStep) {
                                etIrrSwipeDuration.clampLongValue(
                                    ClickerConstants.secondaryMin()[sheet.clickIndex],
                                    ClickerConstants.secondaryMax[sheet.clickIndex],
                                    sheet.clickIndex
                                )
                            } else {
                                sheet.irrSwipeConfig?.irrSwipeDuration
                            }

                            val repeatCount = etRepeat.readIntWithMax(999)

                            sheet.timingStore?.updateScenario(
                                touchDuration,
                                null,
                                null,
                                incrementDuration,
                                sheet.primaryIndex,
                                sheet.secondaryIndex,
                                sheet.swipeIndex,
                                sheet.clickIndex,
                                repeatCount
                            )

                            sheet.close()

                            val context = etTouchDuration.context
                            val imm =
                                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(etTouchDuration.windowToken, 0)
                        } else {
                            sheet.dialog?.window?.let { window ->
                                KeyboardObserver.hide(window)
                            }
                            sheet.close()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        sheet.close()
                    }
                }
                return Unit
            }
            12 -> {
                val _connection = p1 as SQLiteConnection
                val dao = self as ScenarioDaoImpl
                val _cursor = _connection.prepare(
                    "SELECT * FROM scenario_table WHERE state != 1 ORDER BY update_time DESC"
                )
                try {
                    val _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfMode = androidx.room.util.getColumnIndexOrThrow(_cursor, "mode")
                    val _cursorIndexOfName = androidx.room.util.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfGapBetweenCycl = androidx.room.util.getColumnIndexOrThrow(_cursor, "gap_between_cyc")
                    val _cursorIndexOfIsCycle = androidx.room.util.getColumnIndexOrThrow(_cursor, "is_cycle")
                    val _cursorIndexOfCycleDuration = androidx.room.util.getColumnIndexOrThrow(_cursor, "cycle_duration")
                    val _cursorIndexOfCycleType = androidx.room.util.getColumnIndexOrThrow(_cursor, "cycle_type")
                    val _cursorIndexOfCycleReps = androidx.room.util.getColumnIndexOrThrow(_cursor, "cycle_reps")
                    val _cursorIndexOfUpdateTime = androidx.room.util.getColumnIndexOrThrow(_cursor, "update_time")
                    val _cursorIndexOfState = androidx.room.util.getColumnIndexOrThrow(_cursor, "state")
                    val _cursorIndexOfInfo = androidx.room.util.getColumnIndexOrThrow(_cursor, "info")
                    val _cursorIndexOfExtra1 = androidx.room.util.getColumnIndexOrThrow(_cursor, "extra1")
                    val _cursorIndexOfExtra2 = androidx.room.util.getColumnIndexOrThrow(_cursor, "extra2")
                    val _cursorIndexOfExtra3 = androidx.room.util.getColumnIndexOrThrow(_cursor, "extra3")
                    val _cursorIndexOfExtra4 = androidx.room.util.getColumnIndexOrThrow(_cursor, "extra4")
                    val _cursorIndexOfExtra5 = androidx.room.util.getColumnIndexOrThrow(_cursor, "extra5")
                    val _cursorIndexOfExtra6 = androidx.room.util.getColumnIndexOrThrow(_cursor, "extra6")
                    val _collectionActionEntityNew = androidx.collection.LongSparseArray<ArrayList<NewActionEntity>>()
                    while (_cursor.step()) {
                        val _key = _cursor.getLong(_cursorIndexOfId)
                        if (!_collectionActionEntityNew.containsKey(_key)) {
                            _collectionActionEntityNew.put(_key, ArrayList())
                        }
                    }
                    _cursor.reset()
                    dao.loadActionsInto(_connection, _collectionActionEntityNew)
                    val _result = ArrayList<NewScenarioWithActions>()
                    while (_cursor.step()) {
                        val _item: NewScenarioWithActions
                        val _tmpId: Long
                        val _tmpMode: Int
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getText(_cursorIndexOfName)
                        }
                        val _tmpGapBetweenCycles: Long
                        val _tmpIsCycle: Boolean
                        val _tmpCycleDuration: Long
                        val _tmpCycleType: Int
                        val _tmpCycleReps: Int
                        val _tmpUpdateTime: Long
                        val _tmpState: Int
                        val _tmpInfo: ClickTiming?
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        _tmpMode = _cursor.getLong(_cursorIndexOfMode).toInt()
                        _tmpGapBetweenCycles = _cursor.getLong(_cursorIndexOfGapBetweenCycl)
                        _tmpIsCycle = _cursor.getLong(_cursorIndexOfIsCycle).toInt() != 0
                        _tmpCycleDuration = _cursor.getLong(_cursorIndexOfCycleDuration)
                        _tmpCycleType = _cursor.getLong(_cursorIndexOfCycleType).toInt()
                        _tmpCycleReps = _cursor.getLong(_cursorIndexOfCycleReps).toInt()
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
                        _tmpState = _cursor.getLong(_cursorIndexOfState).toInt()
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfInfo)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getText(_cursorIndexOfInfo)
                        }
                        _tmpInfo = ClickConverters.jsonToInfo(_tmp)
                        val _tmpExtra1: String?
                        if (_cursor.isNull(_cursorIndexOfExtra1)) {
                            _tmpExtra1 = null
                        } else {
                            _tmpExtra1 = _cursor.getText(_cursorIndexOfExtra1)
                        }
                        val _tmpExtra2: String?
                        if (_cursor.isNull(_cursorIndexOfExtra2)) {
                            _tmpExtra2 = null
                        } else {
                            _tmpExtra2 = _cursor.getText(_cursorIndexOfExtra2)
                        }
                        val _tmpExtra3: String?
                        if (_cursor.isNull(_cursorIndexOfExtra3)) {
                            _tmpExtra3 = null
                        } else {
                            _tmpExtra3 = _cursor.getText(_cursorIndexOfExtra3)
                        }
                        val _tmpExtra4: String?
                        if (_cursor.isNull(_cursorIndexOfExtra4)) {
                            _tmpExtra4 = null
                        } else {
                            _tmpExtra4 = _cursor.getText(_cursorIndexOfExtra4)
                        }
                        val _tmpExtra5: String?
                        if (_cursor.isNull(_cursorIndexOfExtra5)) {
                            _tmpExtra5 = null
                        } else {
                            _tmpExtra5 = _cursor.getText(_cursorIndexOfExtra5)
                        }
                        val _tmpExtra6: String?
                        if (_cursor.isNull(_cursorIndexOfExtra6)) {
                            _tmpExtra6 = null
                        } else {
                            _tmpExtra6 = _cursor.getText(_cursorIndexOfExtra6)
                        }
                        _item = NewScenarioWithActions(NewScenarioEntity(_tmpId,_tmpMode,_tmpName!!,_tmpGapBetweenCycles,_tmpIsCycle,_tmpCycleDuration,_tmpCycleType,_tmpCycleReps,_tmpUpdateTime,_tmpState,_tmpInfo,_tmpExtra1,_tmpExtra2,_tmpExtra3,_tmpExtra4,_tmpExtra5,_tmpExtra6),_collectionActionEntityNew.get(_cursor.getLong(_cursorIndexOfId))!!)
                        _result.add(_item)
                    }

                    return _result
                } finally {
                    _cursor.close()
                }

            }
            13 -> {
                val _connection = p1 as SQLiteConnection
                val dao = self as ActionDaoImpl
                val _cursor = _connection.prepare(
                    "SELECT * FROM scenario_table WHERE state != 1 ORDER BY update_time DESC"
                )
                try {
                    val _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfMode = androidx.room.util.getColumnIndexOrThrow(_cursor, "mode")
                    val _cursorIndexOfName = androidx.room.util.getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfGapBetweenCycl = androidx.room.util.getColumnIndexOrThrow(_cursor, "gap_between_cyc")
                    val _cursorIndexOfIsCycle = androidx.room.util.getColumnIndexOrThrow(_cursor, "is_cycle")
                    val _cursorIndexOfCycleDuration = androidx.room.util.getColumnIndexOrThrow(_cursor, "cycle_duration")
                    val _cursorIndexOfCycleType = androidx.room.util.getColumnIndexOrThrow(_cursor, "cycle_type")
                    val _cursorIndexOfCycleReps = androidx.room.util.getColumnIndexOrThrow(_cursor, "cycle_reps")
                    val _cursorIndexOfUpdateTime = androidx.room.util.getColumnIndexOrThrow(_cursor, "update_time")
                    val _cursorIndexOfState = androidx.room.util.getColumnIndexOrThrow(_cursor, "state")
                    val _collectionActionEntity = androidx.collection.LongSparseArray<ArrayList<ActionEntity>>()
                    while (_cursor.step()) {
                        val _key = _cursor.getLong(_cursorIndexOfId)
                        if (!_collectionActionEntity.containsKey(_key)) {
                            _collectionActionEntity.put(_key, ArrayList())
                        }
                    }
                    _cursor.reset()
                    dao.loadActionSummaries(_connection, _collectionActionEntity)
                    val _result = ArrayList<ScenarioWithActions>()
                    while (_cursor.step()) {
                        val _item: ScenarioWithActions
                        val _tmpId: Long
                        val _tmpMode: Int
                        val _tmpName: String?
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null
                        } else {
                            _tmpName = _cursor.getText(_cursorIndexOfName)
                        }
                        val _tmpGapBetweenCycles: Long
                        val _tmpIsCycle: Boolean
                        val _tmpCycleDuration: Long
                        val _tmpCycleType: Int
                        val _tmpCycleReps: Int
                        val _tmpUpdateTime: Long
                        val _tmpState: Int
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        _tmpMode = _cursor.getLong(_cursorIndexOfMode).toInt()
                        _tmpGapBetweenCycles = _cursor.getLong(_cursorIndexOfGapBetweenCycl)
                        _tmpIsCycle = _cursor.getLong(_cursorIndexOfIsCycle).toInt() != 0
                        _tmpCycleDuration = _cursor.getLong(_cursorIndexOfCycleDuration)
                        _tmpCycleType = _cursor.getLong(_cursorIndexOfCycleType).toInt()
                        _tmpCycleReps = _cursor.getLong(_cursorIndexOfCycleReps).toInt()
                        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
                        _tmpState = _cursor.getLong(_cursorIndexOfState).toInt()
                        _item = ScenarioWithActions(ScenarioEntity(_tmpId, _tmpMode, _tmpName!!, _tmpGapBetweenCycles, _tmpIsCycle, _tmpCycleDuration, _tmpCycleType, _tmpCycleReps, _tmpUpdateTime, _tmpState), _collectionActionEntity.get(_cursor.getLong(_cursorIndexOfId))!!)
                        _result.add(_item)
                    }

                    return _result
                } finally {
                    _cursor.close()
                }
            }
            14 -> {
                val submitter = self as InputHolder
                submitter.submitter.submit(submitter.text!!)
                return Unit
            }
            15 -> {
                val modeTextView = p1 as TextView
                val fragment = self as ClickerFrag

                EventLogger.sendDeviceInfo(fragment.requireActivity(), StringDecoder.d("", ""))
                ScreenGeometry.init(fragment.requireActivity().application)

                if (!ControlBarStateHolder.isShowing
                    && !AccessibilityChecker.isEnabled(fragment.requireContext())
                    && !PermissionSettings.hasPermission(fragment.requireContext())
                ) {
                    val mode = if (fragment.clickMode == 1) {
                        StringDecoder.d("", "")
                    } else {
                        StringDecoder.d("", "")
                    }

                    EventLogger.sendParamOnceIfFlag(
                        fragment.requireActivity(),
                        StringDecoder.d("", ""),
                        EventLogger.join(mode, StringDecoder.d("", ""))
                    )
                    EventLogger.sendParam(
                        fragment.requireActivity(),
                        StringDecoder.d("", ""),
                        EventLogger.join(mode, StringDecoder.d("", ""))
                    )
                    UsageTracker.recordOnce(
                        fragment.requireActivity(),
                        StringDecoder.d(
                            "",
                            ""
                        )
                    )
                }
                ControlBarStateHolder.update()
                return Unit
            }
            16 -> {
                p1 as Boolean

                PuddingHelper.showWarning(
                    (self as ScriptFrag).requireActivity()
                    ,  R.string.no_net_alert
                )
                return Unit
            }
            else -> {

                val ivHelp = p1 as AppCompatImageView

                val fragment = self as PermissionFragment
                fragment.hideKeyboard()

                val popupWindow = TextPopup(fragment.requireActivity(), null)
                popupWindow.showAsDropDown(ivHelp)
                return Unit
            }
        }
    }

}
