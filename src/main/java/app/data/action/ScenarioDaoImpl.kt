/*
 * Reads and writes scenarios and their actions in the Room database. Each DAO method hands a block
 * to Room: queries run read-only in a transaction and writes run read-write in a transaction. The
 * caller is blocked, except in the two suspending methods. Methods that take an id list build an
 * IN clause with one placeholder per id and pass the SQL and the ids to a block object.
 * loadActionsInto fills caller-supplied per-scenario lists with every action_table column.
 */
package app.data.action

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.collection.LongSparseArray
import androidx.room.EntityUpsertAdapter
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import app.callbacks.ClickAction
import app.callbacks.ViewCallbackDispatcher
import com.ixdemex.clickerapp.database.room.NewClickDatabase_Impl
import app.dialog2.DialogClickHandler
import app.dialog2.ViewClickAction
import app.action.ui.DispatchLambda
import app.dialog3.ActionHandler
import kotlinx.coroutines.flow.Flow
import app.action.model.ClickTargetType
import app.action.model.NewActionEntity
import app.action.model.NewScenarioEntity
import app.action.model.NewScenarioWithActions

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
class ScenarioDaoImpl(
  val __db: NewClickDatabase_Impl,
) : ScenarioDao {
  val __converters: ClickConverters = ClickConverters

  /**
   * Declared before the upsert adapter because that adapter's initializer reads this field, and
   * Kotlin runs property initializers in declaration order; swapping them would pass null.
   */
  val __preparedStmtOfUpdateState: ScenarioUpdateAdapter = ScenarioUpdateAdapter()

  /**
   * Room's upsert adapter first tries the ScenarioInsertAdapter insert. When that insert hits a
   * unique-constraint conflict, it runs this update adapter for the same entity instead.
   */
  val __insertionAdapterOfNewScenarioEntity: EntityUpsertAdapter<NewScenarioEntity> =
      EntityUpsertAdapter(ScenarioInsertAdapter(), __preparedStmtOfUpdateState)

  /**
   * Blocks until a read-only transaction returns, and the result is cast to a list of
   * NewScenarioWithActions without a check.
   */
  public override fun getAllScenarios(): List<NewScenarioWithActions> {
    val _statementAction: ClickAction = ClickAction(this, 16)
    return performBlocking(__db, true, true, _statementAction) as List<NewScenarioWithActions>
  }

  public override fun getScenariosByIds(ids: ArrayList<Long>): List<NewScenarioWithActions> {
    // Example: ids [3, 7] produce `SELECT * FROM scenario_table WHERE id IN (?,?)`. The
    // placeholder count follows ids.size, so the same list must go to the lookup that binds them.
    val _stringBuilder: StringBuilder = StringBuilder("SELECT * FROM scenario_table WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    val _query: String = _stringBuilder.append(")").toString()
    val _statementAction: ScenarioIdsLookup = ScenarioIdsLookup(this, _query,
        ids)
    return performBlocking(__db, true, true, _statementAction)
  }

  public override fun observeTables(): Flow<List<NewScenarioWithActions>> {
    val _tables: Array<String> = arrayOf("action_table", "scenario_table")
    // Both tables are watched, so editing only an action still emits the full scenario list again.
    val _statementProvider: ViewCallbackDispatcher = ViewCallbackDispatcher(this, 12)
    return createFlow(__db, true, _tables, _statementProvider) as Flow<List<NewScenarioWithActions>>
  }

  public override fun insertScenario(scenario: NewScenarioEntity) {
    // The block gets this DAO and the scenario, and runs in a blocking read-write transaction.
    val __callable: DialogClickHandler = DialogClickHandler(4, this, scenario)
    performBlocking(__db, false, true, __callable)
  }

  public override fun insertAllAndGetIds(scenarios: ArrayList<NewScenarioEntity>): List<Long> {
    // The whole batch runs in one transaction. An error other than the conflict the upsert handles
    // rolls everything back, so no scenario in the list is kept. Otherwise one id comes back for
    // each scenario, in list order.
    return performBlocking(__db, false, true) { _connection ->
      __insertionAdapterOfNewScenarioEntity.upsertAndReturnIdsList(_connection, scenarios)
    }
  }

  public override suspend fun deleteScenario(scenario: NewScenarioEntity): Unit {
    // Suspends until Room finishes the read-write transaction instead of blocking the caller's
    // thread.
    val _action: ActionHandler = ActionHandler(1, this, scenario)
    performSuspending(__db, false, true, _action)
  }

  public override suspend fun updateScenario(scenario: NewScenarioEntity): Unit {
    val _action: DialogClickHandler = DialogClickHandler(4, this, scenario)
    performSuspending(__db, false, true, _action)
  }

  public override fun updateStateByIds(updateTime: Long, ids: ArrayList<Long>) {
    // The update_time placeholder comes before the IN list, so updateTime is parameter 1 and the
    // ids fill parameters 2 onward. For ids [4, 8] the SQL ends `IN (?,?)`, and every matched row
    // gets state 1.
    val _stringBuilder: StringBuilder = StringBuilder("UPDATE scenario_table  SET state = 1, update_time = ? WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    val _query: String = _stringBuilder.append(")").toString()
    val _statementAction: UpdateStateQuery = UpdateStateQuery(updateTime,
        _query, ids)
    performBlocking(__db, false, true, _statementAction)
  }

  public override fun insertAndGetId(scenario: NewScenarioEntity): Long {
    val _action: DispatchLambda = DispatchLambda(1, this, scenario)
    // The transaction result is cast to Long without a check, so the block must return a Long.
    return performBlocking(__db, false, true, _action) as Long
  }

  public override fun updateScenarioTime(time: Long, id: Long) {
    // UpdateTimeCall takes the id first and the time second, the reverse of this method's
    // parameters.
    val _action: UpdateTimeCall = UpdateTimeCall(id, time)
    performBlocking(__db, false, true, _action)
  }

  /**
   * Each key is a scenario id whose list receives that scenario's actions in place. An empty map
   * returns without querying. Unlike the ActionDaoImpl loader, this one reads every action_table
   * column into NewActionEntity.
   */
  fun loadActionsInto(_connection: SQLiteConnection, map: LongSparseArray<ArrayList<NewActionEntity>>) {
    if (map.size() == 0) {
      return
    }
    // Larger key sets are loaded chunk by chunk through this method again
    if (map.size() > 999) {
      // Each chunk holds at most 999 keys, so each SELECT stays within that many bound parameters.
      recursiveFetchLongSparseArray(map, true) { ViewClickAction(3, this, _connection)(it) }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder("SELECT `id`,`scenario_id`,`priority`,`type`,`gapNext`,`x`,`y`,`clickDuration`,`cdShowType`,`fromX`,`fromY`,`toX`,`toY`,`swipeDuration`,`sdShowType`,`irrPathData`,`irrSwipeDuration`,`isdShowType`,`repeatCount`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`,`extra6` FROM `action_table` WHERE `scenario_id` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_mapIndex in 0 until map.size()) {
      // Parameters are numbered from 1, so the key at sparse-array index i binds to parameter i +
      // 1, in ascending key order.
      _stmt.bindLong(_argIndex, map.keyAt(_mapIndex))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "scenario_id")
      if (_itemKeyIndex == -1) {
        return
      }
      // These positions match the SELECT list. Adding or moving a column there means renumbering
      // them and the constructor arguments below.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfScenarioId: Int = 1
      val _cursorIndexOfPriority: Int = 2
      val _cursorIndexOfType: Int = 3
      val _cursorIndexOfGapNext: Int = 4
      val _cursorIndexOfX: Int = 5
      val _cursorIndexOfY: Int = 6
      val _cursorIndexOfClickDuration: Int = 7
      val _cursorIndexOfCdShowType: Int = 8
      val _cursorIndexOfFromX: Int = 9
      val _cursorIndexOfFromY: Int = 10
      val _cursorIndexOfToX: Int = 11
      val _cursorIndexOfToY: Int = 12
      val _cursorIndexOfSwipeDuration: Int = 13
      val _cursorIndexOfSdShowType: Int = 14
      val _cursorIndexOfIrrPathData: Int = 15
      val _cursorIndexOfIrrSwipeDuration: Int = 16
      val _cursorIndexOfIsdShowType: Int = 17
      val _cursorIndexOfRepeatCount: Int = 18
      val _cursorIndexOfExtra1: Int = 19
      val _cursorIndexOfExtra2: Int = 20
      val _cursorIndexOfExtra3: Int = 21
      val _cursorIndexOfExtra4: Int = 22
      val _cursorIndexOfExtra5: Int = 23
      val _cursorIndexOfExtra6: Int = 24
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        // A row whose scenario_id has no list in map is skipped, so the loader never adds keys.
        val _tmpRelation: ArrayList<NewActionEntity>? = map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_cursorIndexOfId)
          val _tmpScenarioId: Long
          _tmpScenarioId = _stmt.getLong(_cursorIndexOfScenarioId)
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_cursorIndexOfPriority).toInt()
          val _tmpType: ClickTargetType
          val _tmpText: String? = if (_stmt.isNull(_cursorIndexOfType)) null else _stmt.getText(_cursorIndexOfType)
          // A NULL type fails with NullPointerException, and an unknown name fails with
          // IllegalArgumentException from valueOf; either ends the whole load.
          _tmpType = ClickTargetType.valueOf(_tmpText!!)
          val _tmpGapNext: Long?
          if (_stmt.isNull(_cursorIndexOfGapNext)) {
            _tmpGapNext = null
          } else {
            _tmpGapNext = _stmt.getLong(_cursorIndexOfGapNext)
          }
          val _tmpX: Int?
          if (_stmt.isNull(_cursorIndexOfX)) {
            _tmpX = null
          } else {
            // toInt keeps only the low 32 bits, so a stored value beyond Int range wraps instead
            // of failing.
            _tmpX = _stmt.getLong(_cursorIndexOfX).toInt()
          }
          val _tmpY: Int?
          if (_stmt.isNull(_cursorIndexOfY)) {
            _tmpY = null
          } else {
            _tmpY = _stmt.getLong(_cursorIndexOfY).toInt()
          }
          val _tmpClickDuration: Long?
          if (_stmt.isNull(_cursorIndexOfClickDuration)) {
            _tmpClickDuration = null
          } else {
            _tmpClickDuration = _stmt.getLong(_cursorIndexOfClickDuration)
          }
          val _tmpCdShowType: Int?
          if (_stmt.isNull(_cursorIndexOfCdShowType)) {
            _tmpCdShowType = null
          } else {
            _tmpCdShowType = _stmt.getLong(_cursorIndexOfCdShowType).toInt()
          }
          val _tmpFromX: Int?
          if (_stmt.isNull(_cursorIndexOfFromX)) {
            _tmpFromX = null
          } else {
            _tmpFromX = _stmt.getLong(_cursorIndexOfFromX).toInt()
          }
          val _tmpFromY: Int?
          if (_stmt.isNull(_cursorIndexOfFromY)) {
            _tmpFromY = null
          } else {
            _tmpFromY = _stmt.getLong(_cursorIndexOfFromY).toInt()
          }
          val _tmpToX: Int?
          if (_stmt.isNull(_cursorIndexOfToX)) {
            _tmpToX = null
          } else {
            _tmpToX = _stmt.getLong(_cursorIndexOfToX).toInt()
          }
          val _tmpToY: Int?
          if (_stmt.isNull(_cursorIndexOfToY)) {
            _tmpToY = null
          } else {
            _tmpToY = _stmt.getLong(_cursorIndexOfToY).toInt()
          }
          val _tmpSwipeDuration: Long?
          if (_stmt.isNull(_cursorIndexOfSwipeDuration)) {
            _tmpSwipeDuration = null
          } else {
            _tmpSwipeDuration = _stmt.getLong(_cursorIndexOfSwipeDuration)
          }
          val _tmpSdShowType: Int?
          if (_stmt.isNull(_cursorIndexOfSdShowType)) {
            _tmpSdShowType = null
          } else {
            _tmpSdShowType = _stmt.getLong(_cursorIndexOfSdShowType).toInt()
          }
          val _tmp: String? = if (_stmt.isNull(_cursorIndexOfIrrPathData)) null else _stmt.getText(_cursorIndexOfIrrPathData)
          // irrPathData is required here: a NULL value throws NullPointerException before any JSON
          // is parsed, though rows written by ActionInsertAdapter always carry text.
          val _tmpIrrPathData = ClickConverters.jsonToPathData(_tmp!!)
          val _tmpIrrSwipeDuration: Long?
          if (_stmt.isNull(_cursorIndexOfIrrSwipeDuration)) {
            _tmpIrrSwipeDuration = null
          } else {
            _tmpIrrSwipeDuration = _stmt.getLong(_cursorIndexOfIrrSwipeDuration)
          }
          val _tmpIsdShowType: Int?
          if (_stmt.isNull(_cursorIndexOfIsdShowType)) {
            _tmpIsdShowType = null
          } else {
            _tmpIsdShowType = _stmt.getLong(_cursorIndexOfIsdShowType).toInt()
          }
          val _tmpRepeatCount: Int
          // repeatCount is read with no NULL check, unlike the optional columns around it.
          _tmpRepeatCount = _stmt.getLong(_cursorIndexOfRepeatCount).toInt()
          val _tmpExtra1: String?
          if (_stmt.isNull(_cursorIndexOfExtra1)) {
            _tmpExtra1 = null
          } else {
            _tmpExtra1 = _stmt.getText(_cursorIndexOfExtra1)
          }
          val _tmpExtra2: String?
          if (_stmt.isNull(_cursorIndexOfExtra2)) {
            _tmpExtra2 = null
          } else {
            _tmpExtra2 = _stmt.getText(_cursorIndexOfExtra2)
          }
          val _tmpExtra3: String?
          if (_stmt.isNull(_cursorIndexOfExtra3)) {
            _tmpExtra3 = null
          } else {
            _tmpExtra3 = _stmt.getText(_cursorIndexOfExtra3)
          }
          val _tmpExtra4: String?
          if (_stmt.isNull(_cursorIndexOfExtra4)) {
            _tmpExtra4 = null
          } else {
            _tmpExtra4 = _stmt.getText(_cursorIndexOfExtra4)
          }
          val _tmpExtra5: String?
          if (_stmt.isNull(_cursorIndexOfExtra5)) {
            _tmpExtra5 = null
          } else {
            _tmpExtra5 = _stmt.getText(_cursorIndexOfExtra5)
          }
          val _tmpExtra6: String?
          if (_stmt.isNull(_cursorIndexOfExtra6)) {
            _tmpExtra6 = null
          } else {
            _tmpExtra6 = _stmt.getText(_cursorIndexOfExtra6)
          }
          // Actions are appended in the order the query returns them, and with no ORDER BY, SQL
          // does not fix that order.
          _tmpRelation.add(NewActionEntity(_tmpId,_tmpScenarioId,_tmpPriority,_tmpType,_tmpGapNext,_tmpX,_tmpY,_tmpClickDuration,_tmpCdShowType,_tmpFromX,_tmpFromY,_tmpToX,_tmpToY,_tmpSwipeDuration,_tmpSdShowType,_tmpIrrPathData,_tmpIrrSwipeDuration,_tmpIsdShowType,_tmpRepeatCount,_tmpExtra1,_tmpExtra2,_tmpExtra3,_tmpExtra4,_tmpExtra5,_tmpExtra6))
        }
      }
    } finally {
      _stmt.close()
    }
  }
}
