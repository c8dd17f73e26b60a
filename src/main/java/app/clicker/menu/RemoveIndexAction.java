/*
 * Suspend block that points the menu pager at a given index. It shows that page when the index is
 * below the current action count and otherwise clears the pager. It never suspends, so one
 * invokeSuspend call completes it.
 */
package app.clicker.menu;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.engage.ControlMenuView;
@DebugMetadata(
        c =
                "autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenu$onTargetClicked$dialog$1$onRemove$1",
        f = "ControlMenu.kt",
        l = {},
        m = "invokeSuspend")
public final class RemoveIndexAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // This index is compared with the action count when the block runs, not when it is created.
    public final int $index;
    public final ControlMenu this$0;

    public RemoveIndexAction(int i, ControlMenu controlMenu, Continuation<? super RemoveIndexAction> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = controlMenu;
        this.$index = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation)
                new RemoveIndexAction(this.$index, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveIndexAction) (Object) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ControlMenu controlMenu = this.this$0;
        int i = this.$index;
        // For example, with 3 actions left, index 1 shows page 1, while index 3 is past the end
        // and clears the pager.
        if (i < controlMenu.getActionCount()) {
            ControlMenuView controlMenuView = controlMenu.pager;
            // A null pager leaves nothing to update in either branch.
            if (controlMenuView != null) {
                controlMenuView.showPage(i);
            }
        } else {
            ControlMenuView controlMenuView2 = controlMenu.pager;
            if (controlMenuView2 != null) {
                controlMenuView2.clear();
            }
        }
        return Unit.INSTANCE;
    }
}
