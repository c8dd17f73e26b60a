package app.action.model

/** A row of the version-4 scenario_table (before the info and extra columns were added). */
data class ScenarioEntity(
    var id: Long,
    var mode: Int,
    var name: String,
    var gapBetweenCycles: Long,
    var isCycle: Boolean,
    var cycleDuration: Long,
    var cycleType: Int,
    var cycleReps: Int,
    var updateTime: Long,
    var state: Int
)
