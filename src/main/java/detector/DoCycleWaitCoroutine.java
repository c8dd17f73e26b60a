/*
 * Runs cycles for a fixed time, then notifies and stops the executor. State 0 wraps
 * DoCycleWaitPollCoroutine, which repeats doCycleOnce, in withTimeoutOrNull using the scenario's
 * cycle duration. When that call returns, or resumes at state 1, the block switches to the main
 * dispatcher to run DoCycleStopCoroutine. It then calls stop, either directly or on resuming at
 * state 2.
 */
package detector;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;


import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.scenario.Scenario;
import app.plugin.util.StringDecoder;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$3", f = "ScriptExecutor.kt", l = {143, 148}, m = "invokeSuspend")
public final class DoCycleWaitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Resume point: 0 is the start, 1 is after the timed cycling, and 2 is after the main-thread
    // notification.
    public int label;
    public final ScriptExecutor this$0;
    // Scenario read only at state 0, for getCycleDuration.
    public final Scenario $snapshot;

    public DoCycleWaitCoroutine(Scenario scenario, ScriptExecutor scriptExecutor, kotlin.coroutines.Continuation<? super DoCycleWaitCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$snapshot = scenario;
        this.this$0 = scriptExecutor;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new DoCycleWaitCoroutine(this.$snapshot, this.this$0, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DoCycleWaitCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        ScriptExecutor scriptExecutor = this.this$0;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw new IllegalStateException(StringDecoder.decode("LWFbbGh0WSBPchVzAm0EJ2ViIWYIci0gQmkGdgJrMSdud150ICBVbxpvBXQebmU=", "tDsvehmT"));
                }
                kotlin.ResultKt.throwOnFailure(obj);
                // Resumed after the notification, so the executor is stopped as on the direct
                // path.
                scriptExecutor.stop();
                return Unit.INSTANCE;
            }
            // Resumed after the timed cycling; the value is ignored apart from rethrowing a
            // failure.
            kotlin.ResultKt.throwOnFailure(obj);
        } else {
            kotlin.ResultKt.throwOnFailure(obj);
            // Passed to withTimeoutOrNull as milliseconds; a value of zero or less makes it return
            // null without running the poll block.
            long duration = this.$snapshot.getCycleDuration();
            DoCycleWaitPollCoroutine doCycleWaitPollCoroutine = new DoCycleWaitPollCoroutine(scriptExecutor, null);
            this.label = 1;
            // The poll block's own invokeSuspend only ever returns COROUTINE_SUSPENDED, so the
            // cycling ends through the timeout or a failure. The result is not checked.
            if (kotlinx.coroutines.TimeoutKt.withTimeoutOrNull(duration, doCycleWaitPollCoroutine, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        DoCycleStopCoroutine doCycleStopCoroutine = new DoCycleStopCoroutine(scriptExecutor, null);
        this.label = 2;
        // Suspends for the notification on the main thread; if it completes directly, stop runs
        // here instead of at state 2.
        if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, doCycleStopCoroutine, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        scriptExecutor.stop();
        return Unit.INSTANCE;
    }
}
