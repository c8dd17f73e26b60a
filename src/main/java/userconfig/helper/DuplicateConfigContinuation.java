/*
 * Duplicates a stored scenario as a resumable coroutine. It encodes the source scenario and its
 * actions as JSON, parses that JSON back into a new scenario, gives the copy a new name and a
 * fresh id, and inserts it. It then rebuilds the action list from the same JSON under the returned
 * id and saves that list. Each outcome switches to the main dispatcher and runs one of four small
 * lambdas that pass a Boolean to onResult. The state field picks where invokeSuspend resumes after
 * each suspension, and savedJson carries the one value that must survive it.
 */
package userconfig.helper;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function1;
import app.codec.ConfigJsonKt;
import app.repository.ClickRepository;
import app.scenario.Scenario;
import app.plugin.util.StringDecoder;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.data.helper.UserConfigHelper$duplicateConfig$1", f = "UserConfigHelper.kt", l = {274, 284, 289, 292, 298, 305}, m = "invokeSuspend")
public final class DuplicateConfigContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // One shared slot for the value needed after a suspension: the JSON string while
    // insertScenario is pending (state 3) and the parsed item list while saveClickList is pending
    // (state 4). It is cleared to null before the final callback, so the list is not held for the
    // rest of the coroutine.
    public Serializable savedJson;
    // Resume point: 0 on the first run and 1 to 6 for the suspensions below. It is always set
    // before the suspending call, so that a resumed invokeSuspend enters the matching case.
    public int state;
    public final Scenario sourceConfig;
    // Receives a Boolean on the main dispatcher when duplication ends, and is handed to whichever
    // callback lambda reports the outcome.
    public final Function1 onResult;

    public DuplicateConfigContinuation(Scenario sourceConfig, Function1 onResult, Continuation continuation) {
        super(2, continuation);
        this.sourceConfig = sourceConfig;
        this.onResult = onResult;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a new instance with the same scenario and callback, bound to the given
        // continuation; the scope argument is not used.
        return (Continuation) new DuplicateConfigContinuation(sourceConfig, onResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts a new instance from state 0 with a Unit result.
        return ((DuplicateConfigContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        Function1 clickCallback = this.onResult;
        Exception error;
        // Any exception caught in the steps below breaks out of this block with error set, which
        // leads to the failure report at the end.
        failed:
        {
            // breaking out of this block reports the finished duplication
            finished:
            {
                // Breaking out of this block skips item parsing and goes straight to the check on
                // the saveClickList result; it is taken when resuming in state 4.
                itemsInserted:
                {
                    String jsonContent;
                    switch (i) {
                        case 0:
                            // On the first run a failed incoming result is rethrown outside the
                            // try, so it propagates instead of reaching the failure callback.
                            ResultKt.throwOnFailure(result);
                            try {
                                ClickRepository repository = UserConfigHelper.scenarioRepository;
                                Scenario config = this.sourceConfig;
                                // Actions are looked up by the source id only when a repository
                                // exists; otherwise null is encoded in their place.
                                jsonContent = ConfigJsonKt.encodeItem(config, repository != null ? repository.getActionsForSession(config.id) : null);
                                Scenario duplicatedConfig = ConfigJsonKt.parseTask(jsonContent);

                                // If the JSON cannot be parsed back, nothing is inserted:
                                // DuplicateConfigSuccess runs on the main dispatcher and the
                                // coroutine ends.
                                if (duplicatedConfig == null) {
                                    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                                    DuplicateConfigSuccess duplicateConfigSuccess = new DuplicateConfigSuccess(clickCallback, null);
                                    this.state = 1;

                                    // withContext returns COROUTINE_SUSPENDED when it has to wait.
                                    // invokeSuspend then returns the same marker and is called
                                    // again later in state 1.
                                    if (BuildersKt.withContext(mainDispatcher, duplicateConfigSuccess, this) == coroutineSingletons) {
                                        return coroutineSingletons;
                                    }
                                    return Unit.INSTANCE;
                                }
                                UserConfigHelper configDatabaseHolder = UserConfigHelper.instance;
                                String name = duplicatedConfig.name;
                                Iterable scenarios = UserConfigHelper.scenarios;
                                ArrayList names;
                                if (scenarios != null) {
                                    // Collects the current scenario names, pre-sized from the
                                    // collection size (10 if the iterable is not a Collection). A
                                    // null scenario list passes null instead of names.
                                    names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scenarios, 10));
                                    for (Scenario scenario : (Iterable<Scenario>) scenarios) {
                                        names.add(scenario.name);
                                    }
                                } else {
                                    names = null;
                                }
                                duplicatedConfig.setName(UserConfigHelper.generateUniqueName(name, names));
                                // The id parsed from the source's JSON is replaced by the current
                                // wall-clock time in milliseconds.
                                duplicatedConfig.id = System.currentTimeMillis();

                                ClickRepository clickRepository = UserConfigHelper.scenarioRepository;
                                // Without a repository the copy cannot be stored, so
                                // DuplicateConfigSuccessNotify runs on the main dispatcher and the
                                // coroutine ends in state 2.
                                if (clickRepository == null) {
                                    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                                    DuplicateConfigSuccessNotify duplicateConfigSuccessNotify = new DuplicateConfigSuccessNotify(clickCallback, null);
                                    this.state = 2;

                                    if (BuildersKt.withContext(mainDispatcher, duplicateConfigSuccessNotify, this) == coroutineSingletons) {
                                        return coroutineSingletons;
                                    }
                                    return Unit.INSTANCE;
                                }
                                // The JSON is kept in savedJson because local variables are lost
                                // if insertScenario suspends; case 3 reads it back.
                                this.savedJson = jsonContent;
                                this.state = 3;

                                // insertScenario either returns the new id at once, falling
                                // through to item parsing via the break below, or suspends and
                                // resumes in case 3 with the id as its result.
                                result = clickRepository.insertScenario(duplicatedConfig, this);
                                if (result == coroutineSingletons) {
                                    return coroutineSingletons;
                                }
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                            break;
                        case 1:
                            try {
                                ResultKt.throwOnFailure(result);
                                return Unit.INSTANCE;
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        case 2:
                            try {
                                ResultKt.throwOnFailure(result);
                                return Unit.INSTANCE;
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        case 3:
                            jsonContent = (String) this.savedJson;
                            try {
                                ResultKt.throwOnFailure(result);
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                            break;
                        // Resumed after saveClickList; the saved list is not needed again, so
                        // control jumps to the result check.
                        case 4:
                            List savedItems = (List) this.savedJson;
                            try {
                                ResultKt.throwOnFailure(result);
                                break itemsInserted;
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        case 5:
                            try {
                                ResultKt.throwOnFailure(result);
                                return Unit.INSTANCE;
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        // A failure while reporting failure is rethrown rather than caught,
                        // because there is no further path to report it.
                        case 6:
                            ResultKt.throwOnFailure(result);
                            return Unit.INSTANCE;
                        // Any other state value is rejected with IllegalStateException.
                        default:
                            throw new IllegalStateException(StringDecoder.decode("UGELbEl0NiBFcjNzEG0rJ2hiMGYMch0gEmkndjtrXCcTdw50ASA6bxBvI3QMbmU=",
                                    "7n3giYsX"));
                    }
                    // the result is the id of the inserted scenario
                    try {
                        // Items are rebuilt from the same JSON with the inserted id passed in. For
                        // example, an insert returning 42 calls parseItems(json, 42L).
                        ArrayList items = ConfigJsonKt.parseItems(jsonContent, ((Number) result).longValue());
                        // Having no items or no repository still counts as finished, so the caller
                        // gets the completion callback without any items being saved.
                        if (items == null) {
                            break finished;
                        }
                        ClickRepository repository = UserConfigHelper.scenarioRepository;
                        if (repository == null) {
                            break finished;
                        }
                        // The list goes into savedJson before the call, so case 4 can restore it
                        // after a suspension.
                        this.savedJson = items;
                        this.state = 4;

                        result = repository.saveClickList(items, this);
                        if (result == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    // The cast sits inside the try, so a saveClickList result that is not a List
                    // is routed to the failure callback.
                    List insertedItems = (List) result;
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            }
            // DuplicateConfigDone runs on the main dispatcher and reports completion. If that
            // callback throws, case 5 still sends the error to the failure path.
            try {
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                DuplicateConfigDone duplicateConfigDone = new DuplicateConfigDone(clickCallback, null);
                this.savedJson = null;
                this.state = 5;

                if (BuildersKt.withContext(mainDispatcher, duplicateConfigDone, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                return Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
                break failed;
            }
        }
        // Failures are printed and then reported through DuplicateConfigFailure on the main
        // dispatcher in state 6.
        error.printStackTrace();
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        DuplicateConfigFailure duplicateConfigFailure = new DuplicateConfigFailure(clickCallback, null);
        this.savedJson = null;
        this.state = 6;

        if (BuildersKt.withContext(mainDispatcher, duplicateConfigFailure, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
