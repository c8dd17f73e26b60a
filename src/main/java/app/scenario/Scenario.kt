/*
 * Holds a scenario's mode, name, cycle settings, timing info, target package and state in a
 * mutable data class. toEntity copies those values into a NewScenarioEntity.
 */
package app.scenario

import app.action.model.NewScenarioEntity

data class Scenario(
    @JvmField var id: Long = 0,
    @JvmField val mode: Int,
    @JvmField var name: String,
    val gapBetweenCycles: Long,
    var isCycle: Boolean,                        //是否循环
    var cycleDuration: Long,                     //循环时间
    var cycleType: Int,                      //循环模式
    var cycleReps: Int,
    var updateTime: Long = 0,
    @JvmField var info: ClickTiming? = null,
    var targetPackageName: String? = null,
    var eventCount: Int = 0,
    var state: Int = 0,
) {

    fun setName(name: String) {
        this.name = name
    }

    /**
     * Every property except eventCount is copied, so the event count does not reach the entity.
     */
    fun toEntity(): NewScenarioEntity {
        // gapBetweenCycles is stored in the entity's gap_between_cyc column; renaming either
        // side means updating this mapping.
        return NewScenarioEntity(
            id = id,
            mode = mode,
            name = name,
            gapBetweenCycles = gapBetweenCycles,
            isCycle = isCycle,
            cycleDuration = cycleDuration,
            cycleType = cycleType,
            cycleReps = cycleReps,
            updateTime = updateTime,
            state = state,
            info = info,
            targetPackageName = targetPackageName
        )
    }
}
