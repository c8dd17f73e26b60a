/*
 * Suspend block that adds a list of scenario events to the control menu model and then passes the
 * same list to doAfterLoadScripts. Each event goes by type to the model's add method for clicks,
 * swipes or irregular swipes. Flags tell those methods whether a settings view is active and
 * whether the model is not running. The block can suspend once, inside doAfterLoadScripts, and
 * label tracks this: 0 on the first run, 1 after resuming.
 */
package app.clicker.menu;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.action.ui.ClickerMode;
import app.action.ui.ClickerState;
import app.callbacks.ConfigStore;
import app.engage.ControlMenuView;
import app.plugin.util.StringDecoder;
import app.scenario.ScenarioEvent;
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel;
import java.util.List;
@DebugMetadata(
        c =
                "autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu.ControlMenuModel$loadTargetFromConfig$2$1$1",
        f = "ControlMenuModel.kt",
        l = {510},
        m = "invokeSuspend")
public final class LoadTargetActions extends SuspendLambda implements Function2<Object, Object, Object> {
    // These are the events to add, in order; the same list goes on to doAfterLoadScripts.
    public final List<ScenarioEvent> $actions;
    public int label;
    public final ControlMenuModel this$0;

    public LoadTargetActions(
            ControlMenuModel controlMenuModel, List<? extends ScenarioEvent> list, Continuation<? super LoadTargetActions> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = controlMenuModel;
        this.$actions = (List<ScenarioEvent>) list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation)
                new LoadTargetActions(this.this$0, this.$actions, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadTargetActions) (Object) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // Any label other than 0 or 1 is an impossible resume state, so the block throws.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(
                        StringDecoder.decode(
                                "LWFbbGh0WSBPchVzAm0EJ2ViIWYIci0gRGlYdgZrECdud150ICBVbxpvBXQebmU=",
                                "XcrEc6iu"));
            }
            // The block resumed after doAfterLoadScripts finished, so it rethrows that call's
            // failure, if any, and is then done.
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(obj);
        String previousName = ConfigStore.configName;
        String str = StringDecoder.decode("AG9YZA==", "gPl9neBU");
        ConfigStore.configName = str;
        ControlMenuModel controlMenuModel = this.this$0;
        // True only when a settings view exists and the menu view is not disabled; every event
        // gets the same flag.
        boolean z =
                controlMenuModel.settings != null
                        && !ControlMenuView.disabled;
        for (ScenarioEvent scenarioEvent : this.$actions) {
            if (scenarioEvent instanceof ScenarioEvent.Click) {
                // The last argument is the inverse of isRunning; for example, isRunning false
                // gives true.
                controlMenuModel.addClickAction(
                        (ScenarioEvent.Click) scenarioEvent,
                        z,
                        null,
                        true ^ controlMenuModel.isRunning);
            }
            if (scenarioEvent instanceof ScenarioEvent.Swipe) {
                controlMenuModel.addTouchAction(
                        (ScenarioEvent.Swipe) scenarioEvent,
                        z,
                        true ^ controlMenuModel.isRunning,
                        new ClickerState(
                                -1, ClickerMode.IDLE, null, -1));
            }
            // Events that match none of the three types are skipped.
            if (scenarioEvent instanceof ScenarioEvent.IrregularSwipe) {
                controlMenuModel.addClickDataAction(
                        (ScenarioEvent.IrregularSwipe) scenarioEvent,
                        z,
                        null,
                        true ^ controlMenuModel.isRunning);
            }
        }
        // Label is set before the call so that, if doAfterLoadScripts suspends, resumption goes to
        // the label 1 branch and does not add the events twice.
        this.label = 1;
        return ControlMenuModel.doAfterLoadScripts(controlMenuModel, this.$actions, this) == coroutineSingletons
                ? coroutineSingletons
                : Unit.INSTANCE;
    }
}
