/*
 * Suspend block that calls setDirection(false) on the event's timeSource. It has no suspension
 * points, so one call to invokeSuspend runs it to the end.
 */
package detector;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.overlay.target.ClickTarget;
import app.scenario.ScenarioEvent;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycleOnce$2$1$2", f = "ScriptExecutor.kt", l = {}, m = "invokeSuspend")
public final class DisableRunningCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Event captured at creation; create copies it into each fresh instance.
    public final ScenarioEvent $cycleState;

    public DisableRunningCoroutine(ScenarioEvent scenarioEvent, kotlin.coroutines.Continuation<? super DisableRunningCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$cycleState = scenarioEvent;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new DisableRunningCoroutine(this.$cycleState, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a new instance bound to the given continuation and runs it from
        // the start with Unit as input.
        return ((DisableRunningCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failure result.
        kotlin.ResultKt.throwOnFailure(obj);
        ClickTarget clickTarget = this.$cycleState.timeSource;
        if (clickTarget != null) {
            clickTarget.setDirection(false);
            return Unit.INSTANCE;
        }
        // A null timeSource makes the block return null instead of Unit.
        return null;
    }
}
