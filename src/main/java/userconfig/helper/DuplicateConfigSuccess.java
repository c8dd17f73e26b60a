/*
 * Delivers TRUE to the duplication callback. DuplicateConfigContinuation runs it on the main
 * dispatcher when the JSON copy of the scenario cannot be parsed back.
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

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.data.helper.UserConfigHelper$duplicateConfig$1$1", f = "UserConfigHelper.kt", l = {}, m = "invokeSuspend")
public final class DuplicateConfigSuccess extends SuspendLambda implements Function2<Object, Object, Object> {
    // The caller's result callback, passed in unchanged from the duplication coroutine.
    public final Function1 onResult;

    public DuplicateConfigSuccess(Function1 onResult, Continuation continuation) {
        super(2, continuation);
        this.onResult = onResult;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Creates a new instance with the same callback; the scope argument is not used.
        return (Continuation) new DuplicateConfigSuccess(onResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((DuplicateConfigSuccess) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        // The value returned by invokeSuspend is ignored here, and Boolean.FALSE is returned in
        // its place.
        return Boolean.FALSE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before the callback is touched.
        ResultKt.throwOnFailure(obj);
        Function1 callback = this.onResult;
        Boolean bool = Boolean.TRUE;

        callback.invoke(bool);

        // Returns Boolean.FALSE rather than Unit after the callback has run.
        return Boolean.FALSE;
    }
}
