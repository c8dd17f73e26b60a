package app.action.model

/**
 * A row of the version-4 action_table (before click durations, display units, irregular swipes
 * and repeat counts were added).
 */
data class ActionEntity(
    var id: Long = 0,
    var scenarioId: Long,
    var priority: Int,
    var type: ClickTargetType,
    var gapNext: Long?,
    var x: Int? = null,
    var y: Int? = null,
    var fromX: Int? = null,
    var fromY: Int? = null,
    var toX: Int? = null,
    var toY: Int? = null,
    var swipeDuration: Long? = null
)
