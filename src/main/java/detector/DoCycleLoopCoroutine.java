/*
 * Runs the scenario's remaining repetitions, then notifies and stops the executor. State 0 sets
 * the count to getCycleReps minus the executor's iteration and calls doCycleOnce that many times.
 * Before each call it saves the executor, count and index in L$0, I$0 and I$1, so a resume at
 * state 1 continues with the next index. After the loop it switches to the main dispatcher to run
 * DoCycleNotifyCoroutine, then calls stop, either directly or on resuming at state 2.
 */
package detector;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;


import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.scenario.Scenario;
import app.plugin.util.StringDecoder;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$2", f = "ScriptExecutor.kt", l = {132, 134}, m = "invokeSuspend")
public final class DoCycleLoopCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Cycle count saved across a suspension.
    public int I$0;
    // Index of the cycle that was running when the block suspended.
    public int I$1;
    // Resume point: 0 is the start, 1 is inside the cycle loop, and 2 is after the main-thread
    // notification.
    public int label;
    public final ScriptExecutor this$0;
    public ScriptExecutor L$0;
    // Scenario read once, at state 0, for getCycleReps.
    public final Scenario $snapshot;

    public DoCycleLoopCoroutine(Scenario scenario, ScriptExecutor scriptExecutor, kotlin.coroutines.Continuation<? super DoCycleLoopCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$snapshot = scenario;
        this.this$0 = scriptExecutor;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new DoCycleLoopCoroutine(this.$snapshot, this.this$0, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DoCycleLoopCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ScriptExecutor current;
        int index;
        int remaining;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        ScriptExecutor executor = this.this$0;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw new IllegalStateException(StringDecoder.decode("LWEObBl0DSBFcjNzEG0rJ2hiMGYMch0gEmkndjtrXCdudwt0USABbxBvI3QMbmU=", "JwNb9bA3"));
                }
                kotlin.ResultKt.throwOnFailure(obj);
                // Resumed after the notification, so the executor is stopped just as on the direct
                // path below.
                executor.stop();
                return Unit.INSTANCE;
            }
            int previousIndex = this.I$1;
            remaining = this.I$0;
            current = this.L$0;
            kotlin.ResultKt.throwOnFailure(obj);
            // The saved index has finished, so the loop continues from the next one.
            index = previousIndex + 1;
        } else {
            kotlin.ResultKt.throwOnFailure(obj);
            // With 5 repetitions and iteration 2, remaining is 3 and indices 0 to 2 run. If
            // iteration has reached or passed the count, no cycle runs and control goes straight
            // to the notification.
            remaining = this.$snapshot.getCycleReps() - executor.iteration;
            index = 0;
            current = executor;
        }
        while (index < remaining) {
            // Locals are stored before each call because invokeSuspend is re-entered from the top
            // on resume.
            this.L$0 = current;
            this.I$0 = remaining;
            this.I$1 = index;
            this.label = 1;
            if (ScriptExecutor.doCycleOnce(current, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            index++;
        }
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        DoCycleNotifyCoroutine doCycleNotifyCoroutine = new DoCycleNotifyCoroutine(executor, null);
        // State 2 never reads L$0, so the reference is dropped before suspending.
        this.L$0 = null;
        this.label = 2;
        // Suspends until the notification finishes on the main thread; if it finishes without
        // suspending, stop runs right below.
        if (kotlinx.coroutines.BuildersKt.withContext(mainDispatcher, doCycleNotifyCoroutine, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        executor.stop();
        return Unit.INSTANCE;
    }
}
