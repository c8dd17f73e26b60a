package app.action.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.scenario.ClickTiming

/**
 * A row of scenario_table. state 1 marks a deleted scenario (kept for sync, hidden from the list).
 * targetPackageName is kept in the spare column extra1.
 */
@Entity(tableName = "scenario_table", indices = [Index(value = ["id"], unique = true)])
data class NewScenarioEntity(
    @JvmField @PrimaryKey var id: Long,
    var mode: Int,
    var name: String,
    @ColumnInfo(name = "gap_between_cyc") var gapBetweenCycles: Long,
    @ColumnInfo(name = "is_cycle") var isCycle: Boolean,
    @ColumnInfo(name = "cycle_duration") var cycleDuration: Long,
    @ColumnInfo(name = "cycle_type") var cycleType: Int,
    @ColumnInfo(name = "cycle_reps") var cycleReps: Int,
    @ColumnInfo(name = "update_time") var updateTime: Long,
    var state: Int,
    var info: ClickTiming? = null,
    @ColumnInfo(name = "extra1") var targetPackageName: String? = null,
    var extra2: String? = null,
    var extra3: String? = null,
    var extra4: String? = null,
    var extra5: String? = null,
    var extra6: String? = null
)
