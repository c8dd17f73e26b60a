/*
 * Copies edited timing and display values into whichever click, swipe or irregular-swipe events
 * are present. Each present event gets the shared gap, gap display type and repeat count, plus its
 * own duration and duration display type. A CHANGE action is then recorded with the controller
 * when needed. In mode 1, the gap values also go into the scenario info.
 */
package app.clicker.menu

import app.action.ui.ClickerMode
import app.action.ui.ClickerState
import app.scenario.ScenarioEvent

class ScenarioUpdater(
    val controller: ControlMenu,
    val scenarioIndex: Int,
    val firstSettings: ScenarioEvent.Click?,
    val secondSettings: ScenarioEvent.Swipe?,
    val pointSettings: ScenarioEvent.IrregularSwipe?,
    val scenarioRef: ScenarioEvent
) {

    fun updateScenario(
        gap: Long,
        swipeDuration: Long?,
        clickDuration: Long?,
        irregularSwipeDuration: Long?,
        gapShowType: Int,
        swipeShowType: Int,
        clickShowType: Int,
        ishowType: Int,
        repeatCount: Int
    ) {
        // The click event is preferred over the swipe. If neither is present, the comparison below
        // falls back to pointSettings.
        val settingsToUpdate = firstSettings ?: secondSettings

        firstSettings?.let { settings ->
            settings.gapNext = gap
            settings.gapShowType = gapShowType
            settings.clickDuration = clickDuration
            settings.cdShowType = clickShowType
            settings.repeatCount = repeatCount
        }

        secondSettings?.let { swipeSettings ->
            swipeSettings.gapNext = gap
            swipeSettings.swipeDuration = swipeDuration
            swipeSettings.gapShowType = gapShowType
            swipeSettings.sdShowType = swipeShowType
            swipeSettings.repeatCount = repeatCount
        }

        pointSettings?.let { pointSettings ->
            pointSettings.gapNext = gap
            pointSettings.irrSwipeDuration = irregularSwipeDuration
            // The first path record's duration is set only when path data, a duration and at least
            // one record all exist.
            pointSettings.irrPathData?.let { pathData ->
                irregularSwipeDuration?.let { duration ->
                    pathData.getOrNull(0)?.let { firstRecord ->
                        firstRecord.duration = duration
                    }
                }
            }
            pointSettings.gapShowType = gapShowType
            pointSettings.isdShowType = ishowType
            pointSettings.repeatCount = repeatCount
        }

        // This is skipped when scenarioRef equals the edited event. With all three events null, it
        // always runs.
        if (scenarioRef != (settingsToUpdate ?: pointSettings)) {
            val mode = ClickerMode.CHANGE
            val clickerState = ClickerState(scenarioIndex, mode, scenarioRef)
            controller.addAction(clickerState)
        }

        // Mode 1 also keeps the gap settings in the scenario info.
        if (controller.scenario.mode == 1) {
            controller.scenario.info?.gap = gap
            controller.scenario.info?.gapShowType = gapShowType
        }
    }
}
