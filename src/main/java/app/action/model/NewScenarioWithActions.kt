package app.action.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A scenario row with its action rows (in id order, the order they were saved).
 */
data class NewScenarioWithActions(
    @JvmField @Embedded val scenario: NewScenarioEntity,
    @Relation(parentColumn = "id", entityColumn = "scenario_id")
    @JvmField val actions: List<NewActionEntity>
)
