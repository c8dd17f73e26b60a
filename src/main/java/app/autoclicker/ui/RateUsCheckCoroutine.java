package app.autoclicker.ui;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.RepeatOnLifecycleKt;

import app.plugin.util.StringDecoder;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity$checkRateUsWhenOpenApp$1", f = "MainActivity.kt", l = {451}, m = "invokeSuspend")
public final class RateUsCheckCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public Object L$0;
    public final MainActivity activity;

    public RateUsCheckCoroutine(MainActivity mainActivity, Continuation<? super RateUsCheckCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        RateUsCheckCoroutine rateUsCheckCoroutine = new RateUsCheckCoroutine(this.activity, (Continuation) continuation);
        rateUsCheckCoroutine.L$0 = obj;
        return (Continuation<Unit>) (Continuation) rateUsCheckCoroutine;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation2) {
        return ((RateUsCheckCoroutine) (Object) create(scope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.decode("", ""));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            CoroutineScope scope = (CoroutineScope) this.L$0;
            Lifecycle.State state = Lifecycle.State.RESUMED;
            MainActivity mainActivity = this.activity;
            RateUsDelayCoroutine delayCoroutine = new RateUsDelayCoroutine(mainActivity, scope, null);
            this.label = 1;
            if (RepeatOnLifecycleKt.repeatOnLifecycle(mainActivity, state, delayCoroutine, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
