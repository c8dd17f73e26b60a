package app.autoclicker.ui;

import accessibility.AccessibilityChecker;

import app.engage.RateUsManager;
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
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity$checkRateUsWhenOpenApp$1$1", f = "MainActivity.kt", l = {452}, m = "invokeSuspend")
public final class RateUsDelayCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public int label;
    public final MainActivity activity;
    public final CoroutineScope $$this$repeatOnLifecycle;

    public RateUsDelayCoroutine(MainActivity mainActivity, CoroutineScope scope, Continuation<? super RateUsDelayCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = mainActivity;
        this.$$this$repeatOnLifecycle = scope;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RateUsDelayCoroutine(this.activity, this.$$this$repeatOnLifecycle, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation2) {
        return ((RateUsDelayCoroutine) (Object) create(scope, continuation2)).invokeSuspend(Unit.INSTANCE);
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
            this.label = 1;
            if (DelayKt.delay(500L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        MainActivity mainActivity = this.activity;
        if (mainActivity.windowFocused) {
            boolean accessibilityEnabled = AccessibilityChecker.isEnabled(mainActivity);
            RateUsManager rateUsManager = RateUsManager.INSTANCE;
            MainActivity mainActivity2 = this.activity;
            rateUsManager.getClass();
            if (rateUsManager.shouldShowRateUs(mainActivity2, false, false, 4) && (!accessibilityEnabled || !this.activity.needNotificationPermission)) {
                rateUsManager.logRateUsShown(4);
            }
            CoroutineScopeKt.cancel(this.$$this$repeatOnLifecycle, null);
        }
        return Unit.INSTANCE;
    }
}
