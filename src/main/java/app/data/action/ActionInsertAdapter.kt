/*
 * Writes one NewActionEntity into action_table as an INSERT OR REPLACE, binding all 25 columns
 * from the entity's fields. Room prepares the statement from createQuery and then calls bind for
 * each entity. The placeholder order in the SQL and the indexes used in bind must therefore stay
 * in step.
 */
package app.data.action

import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter
import app.action.model.NewActionEntity

class ActionInsertAdapter : EntityInsertAdapter<NewActionEntity>() {
  /**
   * nullif(?, 0) stores NULL instead of an id of 0. OR REPLACE means that a row clashing with a
   * unique constraint is deleted and the new one written, instead of the insert failing.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `action_table` (`id`,`scenario_id`,`priority`,`type`,`gapNext`,`x`,`y`,`clickDuration`,`cdShowType`,`fromX`,`fromY`,`toX`,`toY`,`swipeDuration`,`sdShowType`,`irrPathData`,`irrSwipeDuration`,`isdShowType`,`repeatCount`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`,`extra6`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: NewActionEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.scenarioId)
    statement.bindLong(3, entity.priority.toLong())
    // The enum is stored as its toString text and the readers rebuild it with valueOf, so toString
    // must give the constant name.
    statement.bindText(4, entity.type.toString())
    val _tmpGapNext: Long? = entity.gapNext
    // Each nullable field binds SQL NULL when absent. Int fields are widened with toLong so they
    // can go through bindLong.
    if (_tmpGapNext == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpGapNext)
    }
    val _tmpX: Int? = entity.x
    if (_tmpX == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpX.toLong())
    }
    val _tmpY: Int? = entity.y
    if (_tmpY == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpY.toLong())
    }
    val _tmpClickDuration: Long? = entity.clickDuration
    if (_tmpClickDuration == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpClickDuration)
    }
    val _tmpCdShowType: Int? = entity.cdShowType
    if (_tmpCdShowType == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpCdShowType.toLong())
    }
    val _tmpFromX: Int? = entity.fromX
    if (_tmpFromX == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, _tmpFromX.toLong())
    }
    val _tmpFromY: Int? = entity.fromY
    if (_tmpFromY == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmpFromY.toLong())
    }
    val _tmpToX: Int? = entity.toX
    if (_tmpToX == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpToX.toLong())
    }
    val _tmpToY: Int? = entity.toY
    if (_tmpToY == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmpToY.toLong())
    }
    val _tmpSwipeDuration: Long? = entity.swipeDuration
    if (_tmpSwipeDuration == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpSwipeDuration)
    }
    val _tmpSdShowType: Int? = entity.sdShowType
    if (_tmpSdShowType == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmpSdShowType.toLong())
    }
    // Path data is always converted to JSON and bound as text, never NULL. Rows written here
    // therefore meet the non-null requirement that ScenarioDaoImpl places on irrPathData when
    // reading.
    val _tmp: String = ClickConverters.pathDataToJson(entity.irrPathData)
    statement.bindText(16, _tmp)
    val _tmpIrrSwipeDuration: Long? = entity.irrSwipeDuration
    if (_tmpIrrSwipeDuration == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpIrrSwipeDuration)
    }
    val _tmpIsdShowType: Int? = entity.isdShowType
    if (_tmpIsdShowType == null) {
      statement.bindNull(18)
    } else {
      statement.bindLong(18, _tmpIsdShowType.toLong())
    }
    // repeatCount has no null branch, so every insert writes it as an integer.
    statement.bindLong(19, entity.repeatCount.toLong())
    val _tmpExtra1: String? = entity.extra1
    // The six extra fields are optional text columns, bound at parameters 20 through 25.
    if (_tmpExtra1 == null) {
      statement.bindNull(20)
    } else {
      statement.bindText(20, _tmpExtra1)
    }
    val _tmpExtra2: String? = entity.extra2
    if (_tmpExtra2 == null) {
      statement.bindNull(21)
    } else {
      statement.bindText(21, _tmpExtra2)
    }
    val _tmpExtra3: String? = entity.extra3
    if (_tmpExtra3 == null) {
      statement.bindNull(22)
    } else {
      statement.bindText(22, _tmpExtra3)
    }
    val _tmpExtra4: String? = entity.extra4
    if (_tmpExtra4 == null) {
      statement.bindNull(23)
    } else {
      statement.bindText(23, _tmpExtra4)
    }
    val _tmpExtra5: String? = entity.extra5
    if (_tmpExtra5 == null) {
      statement.bindNull(24)
    } else {
      statement.bindText(24, _tmpExtra5)
    }
    val _tmpExtra6: String? = entity.extra6
    if (_tmpExtra6 == null) {
      statement.bindNull(25)
    } else {
      statement.bindText(25, _tmpExtra6)
    }
  }
}
