/*
 * Holds the paused state of ControlMenuModel.doCoverExitScenarioAndActions. L$0 and J$0 keep a
 * model and a long across suspensions, and label records where to resume.
 */
package app.clicker.menu;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
@DebugMetadata(
        c =
                "autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel",
        f = "ControlMenuModel.kt",
        l = {701, 702, 706},
        m = "doCoverExitScenarioAndActions")
public final class CoverExitContinuation extends ContinuationImpl {
    public ControlMenuModel L$0;
    public long J$0;
    public int label;
    public final ControlMenuModel owner;
    public Object result;

    public CoverExitContinuation(ControlMenuModel controlMenuModel, kotlin.coroutines.Continuation continuationImpl) {
        super(continuationImpl);
        this.owner = controlMenuModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the next call as a resumption, so the suspend method reuses
        // this continuation instead of creating another.
        this.label |= Integer.MIN_VALUE;
        return ControlMenuModel.doCoverExitScenarioAndActions(this.owner, 0L, this);
    }
}
