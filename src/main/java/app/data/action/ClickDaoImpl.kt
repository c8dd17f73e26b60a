package app.data.action

import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.action.model.ClickTargetType
import app.action.model.NewActionEntity
import app.action.ui.BoundLambda
import app.dialog2.DialogClickHandler
import com.ixdemex.clickerapp.database.room.NewClickDatabase_Impl
import kotlinx.coroutines.flow.Flow

class ClickDaoImpl(
  val __db: NewClickDatabase_Impl,
) : ClickDao {
  val __insertAdapterOfNewActionEntity: ActionInsertAdapter = ActionInsertAdapter()

  override fun getActionsForSession(scenarioId: Long): List<NewActionEntity> {
    return performBlocking(__db, true, false) { _connection ->
      readActions(_connection, scenarioId)
    }
  }

  override fun deleteClickById(scenarioId: Long) {
    performBlocking(__db, false, true) { _connection ->
      val _stmt = _connection.prepare("DELETE FROM action_table WHERE scenario_id = ?")
      try {
        _stmt.bindLong(1, scenarioId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun insertClicks(actions: ArrayList<NewActionEntity>): List<Long> {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfNewActionEntity.insertAndReturnIdsList(_connection, actions)
    }
  }

  override fun observeActions(scenarioId: Long): Flow<List<NewActionEntity>> {
    return createFlow(__db, false, arrayOf("action_table")) { _connection ->
      readActions(_connection, scenarioId)
    }
  }

  override fun insertActions(actions: List<NewActionEntity>) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfNewActionEntity.insert(_connection, actions)
    }
  }

  override fun deleteClicks(ids: ArrayList<*>) {
    val _stringBuilder = StringBuilder("DELETE FROM action_table WHERE id IN (")
    appendPlaceholders(_stringBuilder, ids.size)
    val _sql = _stringBuilder.append(")").toString()
    performBlocking(__db, false, true, DialogClickHandler(3, _sql, ids))
  }

  override fun replaceSessions(scenarioIds: ArrayList<*>) {
    val _stringBuilder = StringBuilder("DELETE FROM action_table WHERE scenario_id IN (")
    appendPlaceholders(_stringBuilder, scenarioIds.size)
    val _sql = _stringBuilder.append(")").toString()
    performBlocking(__db, false, true, BoundLambda(1, _sql, scenarioIds))
  }

  private fun readActions(_connection: SQLiteConnection, scenarioId: Long): List<NewActionEntity> {
    val _stmt = _connection.prepare("SELECT * FROM action_table WHERE scenario_id = ?")
    try {
      _stmt.bindLong(1, scenarioId)
      val _result = ArrayList<NewActionEntity>()
      val columns = arrayOf("id", "scenario_id", "priority", "type", "gapNext", "x", "y", "clickDuration", "cdShowType",
          "fromX", "fromY", "toX", "toY", "swipeDuration", "sdShowType", "irrPathData", "irrSwipeDuration", "isdShowType",
          "repeatCount", "extra1", "extra2", "extra3", "extra4", "extra5", "extra6")
      val i = IntArray(columns.size) { getColumnIndexOrThrow(_stmt, columns[it]) }
      while (_stmt.step()) {
        _result.add(NewActionEntity(
          _stmt.getLong(i[0]),
          _stmt.getLong(i[1]),
          _stmt.getLong(i[2]).toInt(),
          ClickTargetType.valueOf(_stmt.getText(i[3])),
          longOrNull(_stmt, i[4]),
          intOrNull(_stmt, i[5]),
          intOrNull(_stmt, i[6]),
          longOrNull(_stmt, i[7]),
          intOrNull(_stmt, i[8]),
          intOrNull(_stmt, i[9]),
          intOrNull(_stmt, i[10]),
          intOrNull(_stmt, i[11]),
          intOrNull(_stmt, i[12]),
          longOrNull(_stmt, i[13]),
          intOrNull(_stmt, i[14]),
          ClickConverters.jsonToPathData(_stmt.getText(i[15])),
          longOrNull(_stmt, i[16]),
          intOrNull(_stmt, i[17]),
          _stmt.getLong(i[18]).toInt(),
          textOrNull(_stmt, i[19]),
          textOrNull(_stmt, i[20]),
          textOrNull(_stmt, i[21]),
          textOrNull(_stmt, i[22]),
          textOrNull(_stmt, i[23]),
          textOrNull(_stmt, i[24])
        ))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  private fun longOrNull(stmt: SQLiteStatement, index: Int): Long? = if (stmt.isNull(index)) null else stmt.getLong(index)

  private fun intOrNull(stmt: SQLiteStatement, index: Int): Int? = if (stmt.isNull(index)) null else stmt.getLong(index).toInt()

  private fun textOrNull(stmt: SQLiteStatement, index: Int): String? = if (stmt.isNull(index)) null else stmt.getText(index)
}
