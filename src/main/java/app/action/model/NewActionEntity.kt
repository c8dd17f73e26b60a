package app.action.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import app.scenario.GestureRecord

/**
 * A row of action_table, one step of a scenario. priority holds the step's gap display unit
 * (ScenarioEvent.gapShowType). Deleting the scenario row deletes its actions (CASCADE).
 */
@Entity(
    tableName = "action_table",
    foreignKeys = [ForeignKey(
        entity = NewScenarioEntity::class,
        parentColumns = ["id"],
        childColumns = ["scenario_id"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("scenario_id")]
)
data class NewActionEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = "scenario_id") var scenarioId: Long,
    var priority: Int,
    var type: ClickTargetType,
    var gapNext: Long?,
    var x: Int? = null,
    var y: Int? = null,
    var clickDuration: Long? = null,
    var cdShowType: Int? = null,
    var fromX: Int? = null,
    var fromY: Int? = null,
    var toX: Int? = null,
    var toY: Int? = null,
    var swipeDuration: Long? = null,
    var sdShowType: Int? = null,
    var irrPathData: List<GestureRecord>? = null,
    var irrSwipeDuration: Long? = null,
    var isdShowType: Int? = null,
    var repeatCount: Int = 1,
    var extra1: String? = null,
    var extra2: String? = null,
    var extra3: String? = null,
    var extra4: String? = null,
    var extra5: String? = null,
    var extra6: String? = null
)
