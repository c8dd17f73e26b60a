/*
 * Suspend block that runs ScriptExecutor.doCycleOnce again and again on one executor. Because
 * label is set to 1 before each call, a resume after suspension re-enters the same loop. The only
 * return yields COROUTINE_SUSPENDED, so the block ends only by throwing or being cancelled.
 */
package detector;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.plugin.util.StringDecoder;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$1", f = "ScriptExecutor.kt", l = {123}, m = "invokeSuspend")
public final class DoCycleCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    // Executor whose cycles are run; create copies it into each new instance.
    public final ScriptExecutor this$0;

    public DoCycleCoroutine(ScriptExecutor scriptExecutor, kotlin.coroutines.Continuation<? super DoCycleCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = scriptExecutor;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new DoCycleCoroutine(this.this$0, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DoCycleCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        // Only labels 0 and 1 are valid; any other value throws an IllegalStateException with a
        // message from StringDecoder.decode.
        if (state != 0 && state != 1) {
            throw new IllegalStateException(StringDecoder.decode("K2FebGx0HyBFcjNzEG0rJ2hiMGYMch0gEmkndjtrXCdod1t0JCATbxBvI3QMbmU=", "U6H2Lp2j"));
        }
        // A failure delivered on resume is rethrown here, which ends the loop.
        kotlin.ResultKt.throwOnFailure(obj);
        // Repeats cycles until one suspends.
        do {
            this.label = 1;
        } while (ScriptExecutor.doCycleOnce(this.this$0, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
