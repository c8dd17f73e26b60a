/*
 * Delivers TRUE to the export callback. ExportConfigContinuation runs it on the main dispatcher
 * after the JSON text has been written to the URI.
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
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.data.helper.UserConfigHelper$exportConfig$1$1", f = "UserConfigHelper.kt", l = {}, m = "invokeSuspend")
public final class ExportConfigSuccess extends SuspendLambda implements Function2<Object, Object, Object> {
    // The caller's result callback, passed in unchanged from the export coroutine.
    public final Function1 callback;

    public ExportConfigSuccess(Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Creates a new instance with the same callback; the scope argument is not used.
        return (Continuation) new ExportConfigSuccess(callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance and runs it at once with a Unit result. Nothing here suspends, so
        // that result comes straight back.
        return ((ExportConfigSuccess) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before the callback is touched.
        ResultKt.throwOnFailure(obj);
        Function1 action = this.callback;
        Boolean bool = Boolean.TRUE;

        action.invoke(bool);

        return Unit.INSTANCE;
    }
}
