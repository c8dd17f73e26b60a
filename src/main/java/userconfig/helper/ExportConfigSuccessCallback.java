/*
 * Runs on the main dispatcher after the encoded scenarios were written to the Uri, and is the only
 * callback here that passes true to the caller. It never suspends, so one call finishes it.
 */
package userconfig.helper;

import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.data.helper.UserConfigHelper$exportConfig$2$5", f = "UserConfigHelper.kt", l = {}, m = "invokeSuspend")
public final class ExportConfigSuccessCallback extends SuspendLambda implements Function2<Object, Object, Object> {
    // Caller's one-argument callback; its return value is discarded.
    public final Function1 $callback;

    public ExportConfigSuccessCallback(Function1 scriptFragCallback, Continuation continuation) {
        super(2, continuation);
        this.$callback = scriptFragCallback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets a new instance that keeps the same callback.
        return (Continuation<Unit>) (Continuation) new ExportConfigSuccessCallback(this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportConfigSuccessCallback) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Rethrows a failed resume result; otherwise it invokes the callback once with Boolean.TRUE
    // and completes with Unit.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.$callback.invoke(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
