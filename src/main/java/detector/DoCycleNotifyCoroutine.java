/*
 * Suspend block that calls invokeCallback on the executor's service and returns Unit without
 * suspending. DoCycleLoopCoroutine runs it on the main dispatcher after all repetitions finish,
 * just before stopping the executor.
 */
package detector;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$2$2", f = "ScriptExecutor.kt", l = {}, m = "invokeSuspend")
public final class DoCycleNotifyCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Executor whose service is notified; create passes it to each new instance.
    public final ScriptExecutor this$0;

    public DoCycleNotifyCoroutine(ScriptExecutor scriptExecutor, kotlin.coroutines.Continuation<? super DoCycleNotifyCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = scriptExecutor;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new DoCycleNotifyCoroutine(this.this$0, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for the continuation and runs it at once with Unit.
        return ((DoCycleNotifyCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before the callback runs.
        kotlin.ResultKt.throwOnFailure(obj);
        this.this$0.service.invokeCallback();
        return Unit.INSTANCE;
    }
}
