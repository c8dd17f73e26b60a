package app.clicker.menu

import app.codec.parseStats
import app.scenario.Scenario
import app.scenario.ScenarioEvent
import app.settings.ConfigSetting
import userconfig.helper.ClickPrefs
import userconfig.helper.ScreenGeometry

/**
 * Builds the default click and swipe events for a scenario.
 *
 * Values come from the scenario's info when it has one, otherwise from the stored
 * settings, which are loaded once and cached.
 */
object ScenarioSettings {
    /**
     * Builds a click event placed at the screen center.
     *
     * @param scenario The scenario the event belongs to.
     * @return Click event for the current screen.
     */
    fun buildPrimarySettings(scenario: Scenario): ScenarioEvent.Click {
        // Settings are read from storage only while no cached value exists; the result, or the
        // defaults, is cached for later calls.
        var stats: ConfigSetting? = ClickPrefs.cachedSetting
        if (stats == null) {
            var json: String? = null
            // Any read failure leaves json null, which selects the defaults below.
            try {
                json = ClickPrefs.getSavedConfig()
            } catch (e: Exception) {
            }
            // Unreadable or missing settings fall back to the defaults.
            stats = json?.let { parseStats(it) } ?: ClickPrefs.defaultSetting
            ClickPrefs.cachedSetting = stats
        }
        val scenarioInfo = scenario.info
        val center = ScreenGeometry.getCenter()
        val clickX = center[0]
        val clickY = center[1]

        // Each field prefers the scenario info's value and falls back to the stored setting when
        // the info or that value is null.
        return ScenarioEvent.Click(
            scenarioId = scenario.id,
            gapNext = scenarioInfo?.gap ?: stats.gapBetweenAct,
            x = clickX,
            y = clickY,
            gapShowType = scenarioInfo?.gapShowType ?: stats.gapShowType,
            clickDuration = scenarioInfo?.cd ?: stats.clickDuration,
            cdShowType = scenario.info?.cdShowType ?: stats.clickShowType
        )
    }

    /**
     * Builds a swipe event from 30% to 70% of the screen width at 60% of its height.
     *
     * @param scenario The scenario the event belongs to.
     * @return Swipe event for the current screen.
     */
    fun buildSecondarySettings(scenario: Scenario): ScenarioEvent.Swipe {
        var stats: ConfigSetting? = ClickPrefs.cachedSetting
        if (stats == null) {
            var json: String? = null
            try {
                json = ClickPrefs.getSavedConfig()
            } catch (e: Exception) {
            }
            stats = json?.let { parseStats(it) } ?: ClickPrefs.defaultSetting
            ClickPrefs.cachedSetting = stats
        }
        // Start point at 30% of width and 60% of height; on a 1080 by 2400 screen this is (324,
        // 1440).
        val fromPoint = arrayOf(
            (ScreenGeometry.screenSize.first.toFloat() * 0.3f).toInt(),
            (ScreenGeometry.screenSize.second.toFloat() * 0.6f).toInt()
        )
        // End point at 70% of width on the same height, giving (756, 1440) on a 1080 by 2400
        // screen, a horizontal swipe.
        val toPoint = arrayOf(
            (ScreenGeometry.screenSize.first.toFloat() * 0.7f).toInt(),
            (ScreenGeometry.screenSize.second.toFloat() * 0.6f).toInt()
        )
        val scenarioInfo = scenario.info

        // Info values win over stored settings here too; a null info falls back on every timing
        // and display field.
        return ScenarioEvent.Swipe(
            scenarioId = scenario.id,
            gapNext = scenarioInfo?.gap ?: stats.gapBetweenAct,
            swipeDuration = scenarioInfo?.sd ?: stats.swipeDuration,
            fromX = fromPoint[0],
            fromY = fromPoint[1],
            toX = toPoint[0],
            toY = toPoint[1],
            gapShowType = scenario.info?.gapShowType ?: stats.gapShowType,
            sdShowType = scenario.info?.sdShowType ?: stats.swipeShowType
        )
    }
}
