/*
 * Coroutine body that copies the dialog's selectedModeIndex into pendingScrollIndex;
 * ClickCounterReset's reset path sets the same field to -1. create returns a fresh instance bound
 * to the same dialog. invoke builds one and runs invokeSuspend with Unit at once. The body has no
 * suspension point, so one call finishes it and returns Unit.
 */
package app.action.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.ui.dialog.cycle_setting.MultiModeSettingDialog$initActionBtnCallback$4$1$1", f = "MultiModeSettingDialog.kt", l = {}, m = "invokeSuspend")
public final class MultiModeSettingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiModeSettingDialog $this_with;

    public MultiModeSettingCoroutine(MultiModeSettingDialog $receiver, Continuation<? super MultiModeSettingCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.$this_with = $receiver;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new MultiModeSettingCoroutine(this.$this_with, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MultiModeSettingCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, before the dialog field is written.
        ResultKt.throwOnFailure($result);
        this.$this_with.pendingScrollIndex = this.$this_with.selectedModeIndex;
        return Unit.INSTANCE;
    }
}
