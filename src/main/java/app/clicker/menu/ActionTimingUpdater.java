/*
 * Applies timing edits to one click or swipe event and, for a mode 1 scenario, copies them into
 * the scenario's shared ClickTiming. Either event may be null; the constructor only stores its
 * arguments and submit does the work.
 */
package app.clicker.menu;

import app.scenario.ClickTiming;
import app.scenario.Scenario;
import app.scenario.ScenarioEvent;

public final class ActionTimingUpdater {
    public final int index;
    public final ScenarioEvent.Click clickAction;
    public final ScenarioEvent.Swipe swipeAction;
    public final ControlMenu menu;

    public ActionTimingUpdater(
            ControlMenu menu,
            int index,
            ScenarioEvent.Click clickAction,
            ScenarioEvent.Swipe swipeAction) {
        this.menu = menu;
        this.index = index;
        this.clickAction = clickAction;
        this.swipeAction = swipeAction;
    }

    /**
     * The swipe event gets the duration even when it is null, but only a non-null duration reaches
     * the scenario timing. For example, submit(500, null, 0, 0) on a mode 1 scenario sets info.gap
     * to 500 and info.gapShowType to 0, and leaves info.sd unchanged.
     */
    public final void submit(
            long gapNext, Long swipeDuration, int gapShowType, int sdShowType) {
        ScenarioEvent.Click clickEvent = this.clickAction;
        if (clickEvent != null) {
            clickEvent.setGapNext(gapNext);
            clickEvent.setGapShowType(gapShowType);
        }
        ScenarioEvent.Swipe swipeEvent = this.swipeAction;
        if (swipeEvent != null) {
            swipeEvent.setGapNext(gapNext);
            swipeEvent.setSwipeDuration(swipeDuration);
            swipeEvent.setGapShowType(gapShowType);
            swipeEvent.setSdShowType(sdShowType);
        }
        ControlMenu controlMenu = this.menu;
        Scenario scenario = controlMenu.scenario;
        // In any mode other than 1, the values stay on the events and info is not touched.
        if (scenario.mode == 1) {
            ClickTiming clickTiming = scenario.info;
            if (clickTiming != null) {
                clickTiming.gap = gapNext;
            }
            if (clickTiming != null) {
                clickTiming.gapShowType = gapShowType;
            }
            if (swipeDuration != null) {
                long longValue = swipeDuration.longValue();
                ClickTiming clickTiming2 = controlMenu.scenario.info;
                if (clickTiming2 != null) {
                    clickTiming2.sd = longValue;
                }
            }
        }
    }
}
