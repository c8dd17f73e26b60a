package app.data.action

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.action.model.NewScenarioEntity

/** Updates the scenario row with the entity's id; nothing happens when there is none. */
class ScenarioUpdateAdapter : EntityDeleteOrUpdateAdapter<NewScenarioEntity>() {
  public override fun createQuery(): String =
      "UPDATE OR ABORT `scenario_table` SET `id` = ?,`mode` = ?,`name` = ?,`gap_between_cyc` = ?,`is_cycle` = ?,`cycle_duration` = ?,`cycle_type` = ?,`cycle_reps` = ?,`update_time` = ?,`state` = ?,`info` = ?,`extra1` = ?,`extra2` = ?,`extra3` = ?,`extra4` = ?,`extra5` = ?,`extra6` = ? WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: NewScenarioEntity) {
    ScenarioInsertAdapter.bindScenario(statement, entity)
    statement.bindLong(18, entity.id)
  }
}
