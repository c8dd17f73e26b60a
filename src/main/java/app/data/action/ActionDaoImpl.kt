/*
 * Reads scenarios with their actions through Room. Each public query hands a block built with this
 * DAO to Room. The list query blocks the caller while that block runs once in a read-only
 * transaction. The observing query wraps the block in a Flow that runs again whenever action_table
 * or scenario_table changes. loadActionSummaries works on a connection the caller already holds
 * and fills a map from scenario id to list in place, so the caller creates the lists and reads
 * them afterward.
 */
package app.data.action

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performBlocking
import androidx.room.util.recursiveFetchLongSparseArray
import app.callbacks.ClickAction
import app.callbacks.ViewCallbackDispatcher
import app.dialog2.ViewClickAction
import kotlinx.coroutines.flow.Flow
import app.action.model.ActionEntity
import app.action.model.ClickTargetType
import app.action.model.ScenarioWithActions

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
class ActionDaoImpl(
  val __db: RoomDatabase,
) : ActionDao {
  /**
   * The result is cast without a check, so the block must yield a List of ScenarioWithActions; a
   * wrong element type would only fail where elements are used.
   */
  public override fun getAllActionSummaries(): List<ScenarioWithActions> {
    val _statementAction: ClickAction = ClickAction(this, 17)
    return performBlocking(__db, true, true, _statementAction) as List<ScenarioWithActions>
  }

  /**
   * Both tables are watched, so editing only an action still re-emits the full list.
   */
  public override fun observeTables(): Flow<List<ScenarioWithActions>> {
    val _tables: Array<String> = arrayOf("action_table", "scenario_table")
    val _statementProvider: ViewCallbackDispatcher = ViewCallbackDispatcher(this, 13)
    return createFlow(__db, true, _tables, _statementProvider) as Flow<List<ScenarioWithActions>>
  }

  /**
   * Keys are scenario ids and values are the lists that receive rows. Rows are only appended, so a
   * key with no actions keeps its list as it was. An empty map returns before any SQL runs.
   */
  fun loadActionSummaries(_connection: SQLiteConnection, map: LongSparseArray<ArrayList<ActionEntity>>) {
    if (map.size() == 0) {
      return
    }
    // Larger key sets are loaded chunk by chunk through this method again
    if (map.size() > 999) {
      recursiveFetchLongSparseArray(map, true) { ViewClickAction(4, this, _connection)(it) }
      return
    }
    // Only these twelve columns are read, so ActionEntity never gets clickDuration, the show
    // types, path data, repeatCount or the extra columns.
    val _stringBuilder: StringBuilder = StringBuilder("SELECT `id`,`scenario_id`,`priority`,`type`,`gapNext`,`x`,`y`,`fromX`,`fromY`,`toX`,`toY`,`swipeDuration` FROM `action_table` WHERE `scenario_id` IN (")
    val _inputSize: Int = map.size()
    // Example: keys 5 and 9 give `... IN (?,?)`, and the loop binds 5 to parameter 1 and 9 to
    // parameter 2, following the sparse array's ascending key order.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_mapIndex in 0 until map.size()) {
      _stmt.bindLong(_argIndex, map.keyAt(_mapIndex))
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "scenario_id")
      // scenario_id is in the SELECT list, so the lookup finds it; even this early return passes
      // through finally, which closes the statement.
      if (_itemKeyIndex == -1) {
        return
      }
      // These positions follow the order of the SELECT list, so changing that list means
      // renumbering them.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfScenarioId: Int = 1
      val _cursorIndexOfPriority: Int = 2
      val _cursorIndexOfType: Int = 3
      val _cursorIndexOfGapNext: Int = 4
      val _cursorIndexOfX: Int = 5
      val _cursorIndexOfY: Int = 6
      val _cursorIndexOfFromX: Int = 7
      val _cursorIndexOfFromY: Int = 8
      val _cursorIndexOfToX: Int = 9
      val _cursorIndexOfToY: Int = 10
      val _cursorIndexOfSwipeDuration: Int = 11
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: ArrayList<ActionEntity>? = map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item: ActionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_cursorIndexOfId)
          val _tmpScenarioId: Long
          _tmpScenarioId = _stmt.getLong(_cursorIndexOfScenarioId)
          val _tmpPriority: Int
          _tmpPriority = _stmt.getLong(_cursorIndexOfPriority).toInt()
          val _tmpType: ClickTargetType
          val _tmp: String? = if (_stmt.isNull(_cursorIndexOfType)) null else _stmt.getText(_cursorIndexOfType)
          // A NULL type throws NullPointerException, and a name that is not a ClickTargetType
          // constant throws IllegalArgumentException; either ends the whole load.
          _tmpType = ClickTargetType.valueOf(_tmp!!)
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
            _tmpX = _stmt.getLong(_cursorIndexOfX).toInt()
          }
          val _tmpY: Int?
          if (_stmt.isNull(_cursorIndexOfY)) {
            _tmpY = null
          } else {
            _tmpY = _stmt.getLong(_cursorIndexOfY).toInt()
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
          _item = ActionEntity(_tmpId,_tmpScenarioId,_tmpPriority,_tmpType,_tmpGapNext,_tmpX,_tmpY,_tmpFromX,_tmpFromY,_tmpToX,_tmpToY,_tmpSwipeDuration)
          // Rows are appended in the order the query yields them, and with no ORDER BY, SQL sets
          // no order.
          _tmpRelation.add(_item)
        }
      }
    } finally {
      _stmt.close()
    }
  }
}
