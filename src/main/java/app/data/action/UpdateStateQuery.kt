package app.data.action

import androidx.sqlite.SQLiteConnection

/** Runs [query] with the update time bound first and then one id a placeholder. */
class UpdateStateQuery(
  private val updateTime: Long,
  private val query: String,
  private val ids: ArrayList<Long>,
) : (SQLiteConnection) -> Unit {

  override fun invoke(_connection: SQLiteConnection) {
    val _stmt = _connection.prepare(query)
    try {
      _stmt.bindLong(1, updateTime)
      var _argIndex = 2
      for (id in ids) {
        _stmt.bindLong(_argIndex, id)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
