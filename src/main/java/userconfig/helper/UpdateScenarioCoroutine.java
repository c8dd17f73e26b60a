/*
 * Saves one scenario through the repository held in the static field of UserConfigHelper, as a
 * two-state resumable coroutine. The first run calls the repository's suspending insertSession
 * with itself as the continuation; if that suspends, the marker is returned, and a later resume
 * with label 1 only checks the result and completes. If the shared repository is still null,
 * nothing is saved and the coroutine completes at once with Unit.
 */
package userconfig.helper;

import app.repository.ClickRepository;
import app.scenario.Scenario;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.plugin.util.StringDecoder;

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.data.helper.UserConfigHelper$updateScenario$1", f = "UserConfigHelper.kt", l = {403}, m = "invokeSuspend")
public final class UpdateScenarioCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Scenario $scenario;
    // 0 before the insert, 1 once it has been started.
    public int label;

    public UpdateScenarioCoroutine(Scenario scenario, Continuation<? super UpdateScenarioCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$scenario = scenario;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateScenarioCoroutine(this.$scenario, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateScenarioCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objCoroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // Any label other than 0 or 1 is an invalid resume and throws.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode("L2EpbBN0HCBlcghzAG0MJ21iB2Y-cjYgTGk2dj9rBydsdyx0WyAQbzBvGHQcbmU=",
                        "kXPbSy6c"));
            }
            // Resumed after insertSession: a failed insert is rethrown here, otherwise the
            // coroutine is done.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            ClickRepository clickRepository = UserConfigHelper.scenarioRepository;
            if (clickRepository != null) {
                // Set before the call so that a resume lands in the label 1 branch if
                // insertSession suspends.
                this.label = 1;
                if (clickRepository.insertSession(this.$scenario, this) == objCoroutine_suspended) {
                    return objCoroutine_suspended;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
