/*
 * Suspend block that runs after scripts load. It refreshes the control bar state from the model's
 * action list and moves the settings view to page 1. It has no suspension point, so one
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
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
import java.util.ArrayList;
import userconfig.helper.ControlBarStateHolder;
@DebugMetadata(
        c =
                "autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel$doAfterLoadScripts$2",
        f = "ControlMenuModel.kt",
        l = {},
        m = "invokeSuspend")
public final class AfterLoadScriptsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ControlMenuModel this$0;

    public AfterLoadScriptsAction(
            ControlMenuModel controlMenuModel, Continuation<? super AfterLoadScriptsAction> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = controlMenuModel;
    }

    // Builds a fresh copy bound to the given continuation; the first argument is ignored.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation)
                new AfterLoadScriptsAction(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AfterLoadScriptsAction) (Object) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried in the incoming result before doing any work.
        ResultKt.throwOnFailure(obj);
        ControlBarStateHolder controlBarStateHolder = ControlBarStateHolder.INSTANCE;
        ControlMenuModel controlMenuModel = this.this$0;
        ArrayList arrayList = controlMenuModel.actions;
        // The second flag is true when the list is null or empty; for example, an empty list gives
        // update(false, true).
        ControlBarStateHolder.update(false, arrayList == null || arrayList.isEmpty());
        ControlMenuView controlMenuView = controlMenuModel.settings;
        // Returns null instead of Unit when there is no settings view.
        Unit unitResult = null;
        if (controlMenuView != null) {
            controlMenuView.setPage(1);
            unitResult = Unit.INSTANCE;
        }
        return unitResult;
    }
}
