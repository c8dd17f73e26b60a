/*
 * Holds the paused state of ControlMenuModel.saveNewScenarioAndActions. The model field keeps a
 * ControlMenuModel between suspensions, and label records the resume point.
 */
package app.clicker.menu;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
@DebugMetadata(
        c =
                "autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel",
        f = "ControlMenuModel.kt",
        l = {680, 686},
        m = "saveNewScenarioAndActions")
public final class SaveScenarioContinuation extends ContinuationImpl {
    public int label;
    public ControlMenuModel model;
    public final ControlMenuModel owner;
    public Object result;

    public SaveScenarioContinuation(ControlMenuModel controlMenuModel, kotlin.coroutines.Continuation continuationImpl) {
        super(continuationImpl);
        this.owner = controlMenuModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption, so the suspend method continues with
        // this object's state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return ControlMenuModel.saveNewScenarioAndActions(this.owner, this);
    }
}
