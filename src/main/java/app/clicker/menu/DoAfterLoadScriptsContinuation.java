/*
 * Keeps the state of ControlMenuModel.doAfterLoadScripts across a suspension. L$0 and L$1 hold a
 * model and a list of actions, label holds the resume point, and result holds the value delivered
 * on resumption.
 */
package app.clicker.menu;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
import java.util.List;
@DebugMetadata(
        c =
                "autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel",
        f = "ControlMenuModel.kt",
        l = {552},
        m = "doAfterLoadScripts")
public final class DoAfterLoadScriptsContinuation extends ContinuationImpl {
    public ControlMenuModel L$0;
    public List L$1;
    public int label;
    public final ControlMenuModel owner;
    public Object result;

    public DoAfterLoadScriptsContinuation(
            ControlMenuModel controlMenuModel,
            Continuation<? super DoAfterLoadScriptsContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = controlMenuModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Marking the sign bit tells the method that this is a resumption. It re-enters with null
        // for the list argument.
        return ControlMenuModel.doAfterLoadScripts(this.owner, null, this);
    }
}
