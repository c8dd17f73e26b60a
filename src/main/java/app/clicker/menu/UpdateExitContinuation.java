/*
 * Lets ControlMenuModel.doUpdateExitScenarioActions pause and resume. The model field holds a
 * ControlMenuModel while suspended, label tracks where to continue, and result takes the value
 * delivered on resumption.
 */
package app.clicker.menu;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
@DebugMetadata(
        c =
                "autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel",
        f = "ControlMenuModel.kt",
        l = {738, 742},
        m = "doUpdateExitScenarioActions")
public final class UpdateExitContinuation extends ContinuationImpl {
    public int label;
    public ControlMenuModel model;
    public final ControlMenuModel owner;
    public Object result;

    public UpdateExitContinuation(ControlMenuModel controlMenuModel, kotlin.coroutines.Continuation continuationImpl) {
        super(continuationImpl);
        this.owner = controlMenuModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE marks the call as a resumption, so the suspend method reuses
        // this continuation with its saved label.
        this.label |= Integer.MIN_VALUE;
        return ControlMenuModel.doUpdateExitScenarioActions(this.owner, this);
    }
}
