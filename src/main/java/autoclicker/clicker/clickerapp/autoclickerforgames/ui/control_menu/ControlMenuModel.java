package autoclicker.clicker.clickerapp.autoclickerforgames.ui.control_menu;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.action.ui.ClickerMode;
import app.action.ui.ClickerState;
import app.clicker.menu.AfterLoadScriptsAction;
import app.clicker.menu.ControlMenu;
import app.clicker.menu.CoverExitContinuation;
import app.clicker.menu.DeleteActionsContinuation;
import app.clicker.menu.DoAfterLoadScriptsContinuation;
import app.clicker.menu.FlowHolder;
import app.clicker.menu.MenuModelSteps;
import app.clicker.menu.SaveScenarioContinuation;
import app.clicker.menu.TargetConfigLoader;
import app.clicker.menu.UpdateExitContinuation;
import app.engage.ControlMenuView;
import app.overlay.target.ClickPointTarget;
import app.overlay.target.ClickTarget;
import app.overlay.target.IrrSwipeTarget;
import app.overlay.target.SwipeOverlay;
import app.repository.ClickRepository;
import app.scenario.Scenario;
import app.scenario.ScenarioEvent;
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService;
import detector.DetectorEngine;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import userconfig.helper.ControlBarStateHolder;
import userconfig.helper.ControlMenuTracker;
import userconfig.helper.IconSize;

/**
 * The control menu's state: the scenario being edited, one target overlay per action, the undo
 * steps, and the saves to the repository. Its suspend steps resume through the continuation
 * classes of app.clicker.menu.
 */
public final class ControlMenuModel implements DefaultLifecycleObserver {
    public final Context context;
    /** The menu's pages; null when the menu has none. */
    public final ControlMenuView settings;
    public final CoroutineScope scope;
    public ControlMenu menu;
    public WindowManager windowManager;
    public Scenario scenario;
    public final ArrayList<ClickTarget> actions = new ArrayList<>();
    public final MutableStateFlow<List<ClickTarget>> actionsFlow = StateFlowKt.<List<ClickTarget>>MutableStateFlow(new ArrayList<ClickTarget>());
    /** Undo steps, newest last. */
    public final MutableStateFlow<FlowHolder<ClickerState>> stateFlow = StateFlowKt.MutableStateFlow(new FlowHolder<>(new ArrayDeque<ClickerState>()));
    /** Ids of stored actions removed since the last save. */
    public final ArrayList<Long> deletedIds = new ArrayList<>();
    public final String logTag = "ControlMenuModel";
    public ClickRepository scriptRunner;
    public boolean isLoading;
    public boolean isRunning;
    public boolean clickingEnabled;
    public int selectedIndex = -1;
    public Function1<? super Integer, Unit> countListener;
    public DetectorEngine detector;
    public Job detectionJob;
    public Job loadJob;

    public ControlMenuModel(Context context, ControlMenuView settings, LifecycleOwner owner) {
        this.context = context;
        this.settings = settings;
        this.scope = LifecycleOwnerKt.getLifecycleScope(owner);
        this.scriptRunner = ClickRepository.Companion.getInstance(context);
    }

    // ── Loading ──────────────────────────────────────────────────────────────────────

    /** Shows the targets of [scenario]'s stored actions. */
    public final void loadScenario(Scenario scenario) {
        this.scenario = scenario;
        removeAllTargets();
        deletedIds.clear();
        stateFlow.setValue(new FlowHolder<>(new ArrayDeque<ClickerState>()));
        isLoading = true;
        Job previous = loadJob;
        if (previous != null) {
            previous.cancel(null);
        }
        TargetConfigLoader loader = new TargetConfigLoader(this);
        loadJob = BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (s, continuation) -> loader.load((Continuation<? super Unit>) continuation));
    }

    /** The scenario to show from now on: its targets are loaded again. */
    public final void showNotification(Scenario scenario) {
        loadScenario(scenario);
    }

    /**
     * After the stored actions became targets: the control bar learns whether there are actions
     * and the pager goes to its first page.
     */
    public static Object doAfterLoadScripts(ControlMenuModel model, List<? extends ScenarioEvent> actions, Continuation<? super Unit> completion) {
        DoAfterLoadScriptsContinuation frame;
        if (completion instanceof DoAfterLoadScriptsContinuation
                && (((DoAfterLoadScriptsContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (DoAfterLoadScriptsContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new DoAfterLoadScriptsContinuation(model, (Continuation) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                // A scenario just loaded has nothing to undo.
                model.stateFlow.setValue(new FlowHolder<>(new ArrayDeque<ClickerState>()));
                // ...and nothing to save: closing it unchanged does not ask.
                ControlMenuTracker.lastModelKey = model.serializeScenario();
                frame.L$0 = model;
                frame.L$1 = actions;
                frame.label = 1;
                Object result = BuildersKt.withContext(Dispatchers.getMain(), new AfterLoadScriptsAction(model, null), frame);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                model = frame.L$0;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        model.isLoading = false;
        return Unit.INSTANCE;
    }

    // ── Targets ──────────────────────────────────────────────────────────────────────

    private WindowManager windowManager() {
        WindowManager manager = windowManager;
        if (manager == null) {
            manager = context.getSystemService(WindowManager.class);
            windowManager = manager;
        }
        return manager;
    }

    /** The target at [index], or null. */
    public final ClickTarget getAction(int index) {
        if (index < 0 || index >= actions.size()) {
            return null;
        }
        return actions.get(index);
    }

    public static ScenarioEvent eventOf(ClickTarget target) {
        if (target.clickAction != null) {
            return target.clickAction;
        }
        if (target.pointAction != null) {
            return target.pointAction;
        }
        return target.waitAction;
    }

    /** The actions of all targets, in order. */
    public final ArrayList<ScenarioEvent> getEvents() {
        ArrayList<ScenarioEvent> events = new ArrayList<>();
        for (ClickTarget target : actions) {
            ScenarioEvent event = eventOf(target);
            if (event != null) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * Puts [target] at the place [currentAction] names (the end when null), shows it when [show],
     * and records an undo step unless the add itself is an undo.
     */
    private void insertTarget(ClickTarget target, boolean show, ClickerState currentAction, boolean notify) {
        int index = currentAction == null ? actions.size() : currentAction.resolveIndex(actions.size());
        target.clicker = menu;
        actions.add(index, target);
        renumber();
        // the icons' windows take the action's point (their params start at a default place)
        target.setPointSize(IconSize.INSTANCE.getSize());
        target.show(show);
        if (currentAction == null || currentAction.getOpType() != ClickerMode.ADD) {
            pushUndo(new ClickerState(index, ClickerMode.ADD, null, -1));
        }
        if (notify) {
            publish();
        }
    }

    public final void addClickAction(ScenarioEvent.Click event, boolean show, ClickerState currentAction, boolean notify) {
        insertTarget(new ClickPointTarget(context, windowManager(), event, actions.size()), show, currentAction, notify);
    }

    public final void addTouchAction(ScenarioEvent.Swipe event, boolean show, boolean notify, ClickerState currentAction) {
        insertTarget(new SwipeOverlay(context, windowManager(), event, actions.size()), show, currentAction, notify);
    }

    public final void addClickDataAction(ScenarioEvent.IrregularSwipe event, boolean show, ClickerState currentAction, boolean notify) {
        insertTarget(new IrrSwipeTarget(context, windowManager(), event, actions.size()), show, currentAction, notify);
    }

    /** Adds a tap in the middle of the screen (the menu's add-tap button). */
    public final void addClickActionGetTime() {
        addClickActionGetTime(MenuModelSteps.newClick(scenario), null);
    }

    /** Adds [event] back at the place [currentAction] names (an undone removal). */
    public final void addClickActionGetTime(ScenarioEvent.Click event, ClickerState currentAction) {
        addClickAction(event, true, currentAction, true);
    }

    /** Adds a swipe across the middle of the screen (the menu's add-swipe button). */
    public final void addDefaultAction() {
        addDefaultAction(MenuModelSteps.newSwipe(scenario), null);
    }

    public final void addDefaultAction(ScenarioEvent.Swipe event, ClickerState currentAction) {
        addTouchAction(event, true, true, currentAction);
    }

    /** Removes the target at [index]; its stored action is deleted at the next save. */
    public final void removeAction(int index) {
        if (index < 0 || index >= actions.size()) {
            return;
        }
        ClickTarget target = actions.remove(index);
        ScenarioEvent event = eventOf(target);
        long id = MenuModelSteps.idOf(event);
        if (id > 0) {
            deletedIds.add(id);
        }
        target.dismiss();
        renumber();
        publish();
    }

    /** Removes the last target and records an undo step that brings it back. */
    public final void removeLastAction() {
        int index = actions.size() - 1;
        if (index < 0) {
            return;
        }
        ScenarioEvent event = eventOf(actions.get(index));
        removeAction(index);
        pushUndo(new ClickerState(index, ClickerMode.REMOVE, event, -1));
    }

    /** Gives the target at [index] the action [event] (an undone edit). */
    public static void replaceAction(ControlMenuModel model, int index, ScenarioEvent event) {
        if (index < 0 || index >= model.actions.size()) {
            return;
        }
        ClickTarget target = model.actions.get(index);
        target.setAction(event);
        target.refreshFromAction();
        target.applyActionPosition();
        model.publish();
    }

    public final void moveAction(int from, int to) {
        if (from < 0 || from >= actions.size() || to < 0 || to >= actions.size()) {
            return;
        }
        actions.add(to, actions.remove(from));
        renumber();
        publish();
    }

    /** Shows the target at [index] as the one being edited; [dim] hides the others. */
    public final void highlightAction(int index, boolean dim) {
        selectedIndex = index;
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setVisibility2(!dim || i == index, false);
        }
    }

    /** Shows every target again after a dialog or a recording closed. */
    public final void refreshActionStates() {
        selectedIndex = -1;
        for (ClickTarget target : actions) {
            target.setVisibility2(true, false);
        }
    }

    /** While a run or a recording goes on, touches pass through every target's windows. */
    public final void setTargetsTouchable(boolean touchable) {
        for (ClickTarget target : actions) {
            target.isFocusable = touchable;
            applyTouchable(target, target.primaryView, target.getParams(), touchable);
            applyTouchable(target, target.secondaryView, target.getWaitSwipeParams(), touchable);
            for (ClickTarget.OverlayEntry entry : target.overlayEntries) {
                applyTouchable(target, entry.view, entry.params, touchable);
            }
        }
    }

    private static void applyTouchable(ClickTarget target, View view, WindowManager.LayoutParams params, boolean touchable) {
        if (view != null && view.isAttachedToWindow()) {
            ClickTarget.setFocusable(params, touchable);
            target.getWindowManager().updateViewLayout(view, params);
        }
    }

    private void renumber() {
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
        }
    }

    private void pushUndo(ClickerState state) {
        ArrayDeque<ClickerState> steps = new ArrayDeque<>(stateFlow.getValue().flow);
        steps.addLast(state);
        stateFlow.setValue(new FlowHolder<>(steps));
    }

    private void publish() {
        Function1<? super Integer, Unit> listener = countListener;
        if (listener != null) {
            listener.invoke(actions.size());
        }
        actionsFlow.setValue(new ArrayList<>(actions));
        if (settings != null) {
            settings.targets = new ArrayList<>(actions);
            settings.accept();
        }
        ControlBarStateHolder.update(false, actions.isEmpty());
    }

    private void removeAllTargets() {
        for (ClickTarget target : actions) {
            target.dismiss();
        }
        actions.clear();
        actionsFlow.setValue(new ArrayList<ClickTarget>());
    }

    // ── Playing ──────────────────────────────────────────────────────────────────────

    /** Play: the scenario's actions go to the engine through the service; again: stop. */
    public final void toggleDetection() {
        AutoClickerService service = AutoClickerService.Companion.getInstance();
        if (ControlBarStateHolder.INSTANCE.isDetecting()) {
            if (menu != null) {
                menu.stopRecording();
            }
            return;
        }
        ArrayList<ScenarioEvent> events = getEvents();
        if (service == null || events.isEmpty()) {
            return;
        }
        setTargetsTouchable(false);
        service.play(events);
    }

    /** A key for the scenario and its actions as they are now; a save remembers it. */
    public final String serializeScenario() {
        return MenuModelSteps.serialize(scenario, getEvents());
    }

    // ── Saving ───────────────────────────────────────────────────────────────────────

    private ArrayList<ScenarioEvent> eventsFor(long scenarioId) {
        ArrayList<ScenarioEvent> events = getEvents();
        for (ScenarioEvent event : events) {
            MenuModelSteps.bindToScenario(event, scenarioId);
        }
        return events;
    }

    /** Stores the scenario as a new one, then its actions under its new id. */
    public static Object saveNewScenarioAndActions(ControlMenuModel model, Continuation<? super Unit> completion) {
        SaveScenarioContinuation frame;
        if (completion instanceof SaveScenarioContinuation
                && (((SaveScenarioContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SaveScenarioContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SaveScenarioContinuation(model, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                model.scenario.id = MenuModelSteps.newScenarioId();
                frame.model = model;
                frame.label = 1;
                if (model.scriptRunner.insertSession(model.scenario, frame) == suspended) {
                    return suspended;
                }
                // fall through
            case 1:
                ResultKt.throwOnFailure(frame.result);
                model = frame.model;
                frame.label = 2;
                if (model.scriptRunner.insertClicks(model.eventsFor(model.scenario.id), frame) == suspended) {
                    return suspended;
                }
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                model = frame.model;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        model.deletedIds.clear();
        return Unit.INSTANCE;
    }

    /** Saves over the stored scenario [id]: its row takes this scenario and its actions are replaced. */
    public static Object doCoverExitScenarioAndActions(ControlMenuModel model, long id, Continuation<? super Unit> completion) {
        CoverExitContinuation frame;
        if (completion instanceof CoverExitContinuation
                && (((CoverExitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (CoverExitContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new CoverExitContinuation(model, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                model.scenario.id = id;
                frame.L$0 = model;
                frame.J$0 = id;
                frame.label = 1;
                if (model.scriptRunner.upsertAction(model.scenario, frame) == suspended) {
                    return suspended;
                }
                // fall through
            case 1:
                ResultKt.throwOnFailure(frame.result);
                model = frame.L$0;
                id = frame.J$0;
                model.scriptRunner.markActionUpdated(model.scenario);
                frame.L$0 = model;
                frame.label = 2;
                if (model.scriptRunner.insertClicks(model.eventsFor(id), frame) == suspended) {
                    return suspended;
                }
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                model = frame.L$0;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        model.deletedIds.clear();
        return Unit.INSTANCE;
    }

    /** Saves the actions of the stored scenario again (same name): the old rows are replaced. */
    public static Object doUpdateExitScenarioActions(ControlMenuModel model, Continuation<? super Unit> completion) {
        UpdateExitContinuation frame;
        if (completion instanceof UpdateExitContinuation
                && (((UpdateExitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (UpdateExitContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new UpdateExitContinuation(model, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                model.scriptRunner.markActionUpdated(model.scenario);
                frame.model = model;
                frame.label = 1;
                if (model.scriptRunner.insertClicks(model.eventsFor(model.scenario.id), frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                model = frame.model;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /** Deletes the stored actions removed since the last save. */
    public static Object doDeleteActionsFromDatabase(ControlMenuModel model, Continuation<? super Unit> completion) {
        DeleteActionsContinuation frame;
        if (completion instanceof DeleteActionsContinuation
                && (((DeleteActionsContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (DeleteActionsContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new DeleteActionsContinuation(model, completion);
        }
        if (frame.label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(frame.result);
        if (!model.deletedIds.isEmpty()) {
            model.scriptRunner.deleteClicks(new ArrayList<>(model.deletedIds));
            model.deletedIds.clear();
        }
        return Unit.INSTANCE;
    }

    // ── Lifecycle ────────────────────────────────────────────────────────────────────

    public final void release() {
        Job job = loadJob;
        if (job != null) {
            job.cancel(null);
        }
        loadJob = null;
        removeAllTargets();
        menu = null;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        release();
    }
}
