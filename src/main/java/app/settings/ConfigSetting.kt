package app.settings

/**
 * The default timing of new scenarios and targets, as the settings tab edits it: the gap between
 * actions, the click and swipe durations (each with the unit it is shown in: 0 ms, 1 s, 2 min) and
 * the cycle settings. The order of the fields is the order of the stored form (parseStats).
 */
data class ConfigSetting(
    var gapBetweenAct: Long = 100L,
    var gapShowType: Int = 0,
    var swipeDuration: Long = 300L,
    var clickDuration: Long = 10L,
    var clickShowType: Int = 0,
    var gapBetweenCyc: Long = 0L,
    var swipeShowType: Int = 0,
    var isCycle: Boolean = false,
    var cycleType: Int = 0,
    var cycleDuration: Long = 60000L,
    var cycleReps: Int = 1,
) {
    /** The swipe duration in the unit it is shown in. */
    fun getSwipeDurationSeconds(): Long = when (swipeShowType) {
        1 -> swipeDuration / 1000
        2 -> swipeDuration / 1000 / 60
        else -> swipeDuration
    }

    companion object {
        @JvmStatic
        fun copyOf(setting: ConfigSetting): ConfigSetting = setting.copy()
    }
}
