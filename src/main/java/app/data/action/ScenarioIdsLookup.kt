package app.data.action

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.action.model.NewActionEntity
import app.action.model.NewScenarioEntity
import app.action.model.NewScenarioWithActions

/** Reads the scenarios whose ids are bound into [query] (one placeholder an id), with their actions. */
class ScenarioIdsLookup(
  private val dao: ScenarioDaoImpl,
  private val query: String,
  private val ids: ArrayList<Long>,
) : (SQLiteConnection) -> List<NewScenarioWithActions> {

  override fun invoke(_connection: SQLiteConnection): List<NewScenarioWithActions> {
    val _stmt = _connection.prepare(query)
    try {
      var _argIndex = 1
      for (id in ids) {
        _stmt.bindLong(_argIndex, id)
        _argIndex++
      }
      val iId = getColumnIndexOrThrow(_stmt, "id")
      val iMode = getColumnIndexOrThrow(_stmt, "mode")
      val iName = getColumnIndexOrThrow(_stmt, "name")
      val iGap = getColumnIndexOrThrow(_stmt, "gap_between_cyc")
      val iCycle = getColumnIndexOrThrow(_stmt, "is_cycle")
      val iCDur = getColumnIndexOrThrow(_stmt, "cycle_duration")
      val iCType = getColumnIndexOrThrow(_stmt, "cycle_type")
      val iCReps = getColumnIndexOrThrow(_stmt, "cycle_reps")
      val iUpd = getColumnIndexOrThrow(_stmt, "update_time")
      val iState = getColumnIndexOrThrow(_stmt, "state")
      val iInfo = getColumnIndexOrThrow(_stmt, "info")
      val iExtras = IntArray(6) { getColumnIndexOrThrow(_stmt, "extra${it + 1}") }
      val _collection = LongSparseArray<ArrayList<NewActionEntity>>()
      while (_stmt.step()) {
        val _key = _stmt.getLong(iId)
        if (!_collection.containsKey(_key)) {
          _collection.put(_key, ArrayList())
        }
      }
      _stmt.reset()
      dao.loadActionsInto(_connection, _collection)
      val _result = ArrayList<NewScenarioWithActions>()
      while (_stmt.step()) {
        val extras = iExtras.map { if (_stmt.isNull(it)) null else _stmt.getText(it) }
        val scenario = NewScenarioEntity(
          _stmt.getLong(iId),
          _stmt.getLong(iMode).toInt(),
          _stmt.getText(iName),
          _stmt.getLong(iGap),
          _stmt.getLong(iCycle).toInt() != 0,
          _stmt.getLong(iCDur),
          _stmt.getLong(iCType).toInt(),
          _stmt.getLong(iCReps).toInt(),
          _stmt.getLong(iUpd),
          _stmt.getLong(iState).toInt(),
          ClickConverters.jsonToInfo(if (_stmt.isNull(iInfo)) null else _stmt.getText(iInfo)),
          extras[0], extras[1], extras[2], extras[3], extras[4], extras[5]
        )
        _result.add(NewScenarioWithActions(scenario, _collection.get(_stmt.getLong(iId))!!))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
