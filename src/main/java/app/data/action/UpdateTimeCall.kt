package app.data.action

import androidx.sqlite.SQLiteConnection

/** Sets the update time of one scenario. */
class UpdateTimeCall(
  private val id: Long,
  private val time: Long,
) : (SQLiteConnection) -> Unit {

  override fun invoke(_connection: SQLiteConnection) {
    val _stmt = _connection.prepare("UPDATE scenario_table SET update_time = ? WHERE id = ?")
    try {
      _stmt.bindLong(1, time)
      _stmt.bindLong(2, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
