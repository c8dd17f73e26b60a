package app.data.action

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.action.model.NewScenarioEntity

/**
 * Writes a scenario row; the caller gives the id. The DAO pairs it with [ScenarioUpdateAdapter] as Room's upsert, so a
 * row with the same id is updated in place: a replace would delete it first, and the action_table foreign key would
 * delete its actions with it.
 */
class ScenarioInsertAdapter : EntityInsertAdapter<NewScenarioEntity>() {
  public override fun createQuery(): String =
      "INSERT INTO `scenario_table` (`id`,`mode`,`name`,`gap_between_cyc`,`is_cycle`,`cycle_duration`,`cycle_type`,`cycle_reps`,`update_time`,`state`,`info`,`extra1`,`extra2`,`extra3`,`extra4`,`extra5`,`extra6`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: NewScenarioEntity) {
    bindScenario(statement, entity)
  }

  companion object {
    /** Binds the 17 columns of scenario_table in table order, from index 1. */
    @JvmStatic
    fun bindScenario(statement: SQLiteStatement, entity: NewScenarioEntity) {
      statement.bindLong(1, entity.id)
      statement.bindLong(2, entity.mode.toLong())
      statement.bindText(3, entity.name)
      statement.bindLong(4, entity.gapBetweenCycles)
      statement.bindLong(5, if (entity.isCycle) 1L else 0L)
      statement.bindLong(6, entity.cycleDuration)
      statement.bindLong(7, entity.cycleType.toLong())
      statement.bindLong(8, entity.cycleReps.toLong())
      statement.bindLong(9, entity.updateTime)
      statement.bindLong(10, entity.state.toLong())
      bindText(statement, 11, ClickConverters.infoToJson(entity.info))
      bindText(statement, 12, entity.targetPackageName)
      bindText(statement, 13, entity.extra2)
      bindText(statement, 14, entity.extra3)
      bindText(statement, 15, entity.extra4)
      bindText(statement, 16, entity.extra5)
      bindText(statement, 17, entity.extra6)
    }

    private fun bindText(statement: SQLiteStatement, index: Int, value: String?) {
      if (value == null) statement.bindNull(index) else statement.bindText(index, value)
    }
  }
}
