/*
 * Carries the paused state of ControlMenuModel.doDeleteActionsFromDatabase. The model field keeps
 * a ControlMenuModel across the suspension, and result receives the value the suspension completes
 * with.
 */
package app.clicker.menu;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
@DebugMetadata(
        c =
                "autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel",
        f = "ControlMenuModel.kt",
        l = {753},
        m = "doDeleteActionsFromDatabase")
public final class DeleteActionsContinuation extends ContinuationImpl {
    public int label;
    public ControlMenuModel model;
    public final ControlMenuModel owner;
    public Object result;

    public DeleteActionsContinuation(ControlMenuModel controlMenuModel, kotlin.coroutines.Continuation continuationImpl) {
        super(continuationImpl);
        this.owner = controlMenuModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, so the suspend method takes this continuation and its
        // label instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return ControlMenuModel.doDeleteActionsFromDatabase(this.owner, this);
    }
}
