/*
 * Suspend block that calls ScriptExecutor.doCycleOnce in a loop, under DoCycleWaitCoroutine's time
 * limit. Because label is set to 1 before each call, a resume re-enters the same loop. Its only
 * return yields COROUTINE_SUSPENDED, so it ends only through cancellation, such as the surrounding
 * withTimeoutOrNull, or through a failure.
 */
package detector;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.plugin.util.StringDecoder;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$3$1", f = "ScriptExecutor.kt", l = {145}, m = "invokeSuspend")
public final class DoCycleWaitPollCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    // Executor being cycled; create copies it into every new instance.
    public final ScriptExecutor this$0;

    public DoCycleWaitPollCoroutine(ScriptExecutor scriptExecutor, kotlin.coroutines.Continuation<? super DoCycleWaitPollCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = scriptExecutor;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new DoCycleWaitPollCoroutine(this.this$0, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DoCycleWaitPollCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        // Labels other than 0 and 1 throw an IllegalStateException with a message from
        // StringDecoder.decode.
        if (state != 0 && state != 1) {
            throw new IllegalStateException(StringDecoder.decode("KmE1bBN0NiBFcjNzEG0rJ2hiMGYMch0gEmkndjtrXCdpdzB0WyA6bxBvI3QMbmU=", "g7IY3YKC"));
        }
        // A failed cycle delivered on resume is rethrown here.
        kotlin.ResultKt.throwOnFailure(obj);
        // Repeats cycles until one suspends.
        do {
            this.label = 1;
        } while (ScriptExecutor.doCycleOnce(this.this$0, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
