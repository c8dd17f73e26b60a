/*
 * Exports the given scenarios as a resumable coroutine: it looks up each scenario's stored actions
 * through the shared repository, pairs them with the matching input scenario, encodes the pairs to
 * one text and writes it to the target Uri. Results are reported by switching to the main
 * dispatcher and running one of four small callback coroutines, which pass true to the caller's
 * callback only after a write. The label field records which callback was last started, so a
 * resumed call knows which branch to take. Exceptions from the lookup, encoding or write are
 * caught and routed to the error callback.
 */
package userconfig.helper;

import android.content.Context;
import android.net.Uri;

import app.action.model.NewScenarioWithActions;
import app.codec.ConfigJsonKt;
import app.engage.UriFileUtils;
import app.repository.ClickRepository;
import app.scenario.Scenario;
import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.plugin.util.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.data.helper.UserConfigHelper$exportConfig$2", f = "UserConfigHelper.kt", l = {158, 175, 182, 187}, m = "invokeSuspend")
public final class ExportConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receives the result flag; it is invoked only from the callback coroutines below, on the main
    // dispatcher.
    public final Function1 $callback;
    public final Context $context;
    public final ArrayList<Scenario> $scenarios;
    public final Uri $uri;
    // Resume state: 0 before the first run, then set just before each withContext call so the
    // resumed invocation takes the matching branch.
    public int label;

    // Captures the inputs and hands the caller's continuation to SuspendLambda with arity 2.
    public ExportConfigCoroutine(ArrayList<Scenario> arrayList, Context context, Uri uri, Function1 scriptFragCallback, Continuation continuation) {
        super(2, continuation);
        this.$scenarios = arrayList;
        this.$context = context;
        this.$uri = uri;
        this.$callback = scriptFragCallback;
    }

    // Builds a fresh instance with the same captured inputs for a new continuation; the first
    // argument is ignored.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExportConfigCoroutine(this.$scenarios, this.$context, this.$uri, this.$callback, continuation);
    }

    // Each invoke creates a new instance and starts it with Unit, so every start begins at label
    // 0.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportConfigCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Labels: 1 = no scenarios given, 2 = nothing to export, 3 = exported, 4 = export failed
    @Override
    public final Object invokeSuspend(Object obj) {
        // Sentinel that withContext returns when it has suspended; returning it yields control
        // until the coroutine is resumed.
        Object objCoroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        ArrayList<Scenario> arrayList = this.$scenarios;
        Function1 scriptFragCallback = this.$callback;
        // Breaking out of done or finished ends with Unit, while breaking out of failed first runs
        // the error report.
        done:
        {
            Throwable error;
            failed:
            {
                finished:
                {
                    // On resume, obj holds the outcome of the awaited withContext, and
                    // throwOnFailure rethrows it if that call failed.
                    if (i != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i != 3) {
                                    if (i != 4) {
                                        // Any other label is a state this machine never sets, so
                                        // resuming with it throws.
                                        throw new IllegalStateException(StringDecoder.decode("L2EpbBN0HCBlcghzAG0MJ21iB2Y-cjYgQmkHdgBrKidsdyx0WyAQbzBvGHQcbmU=",
                                                "eioOeX1a"));
                                    }
                                    // Resumed after the error callback, so nothing is left to do.
                                    ResultKt.throwOnFailure(obj);
                                    break done;
                                }
                                // Resumed after the success callback; a failure rethrown here
                                // still goes to the error path.
                                try {
                                    ResultKt.throwOnFailure(obj);
                                    break done;
                                } catch (Exception e) {
                                    error = e;
                                    break failed;
                                }
                            }
                            try {
                                ResultKt.throwOnFailure(obj);
                                break finished;
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        }
                        ResultKt.throwOnFailure(obj);
                    } else {
                        ResultKt.throwOnFailure(obj);
                        // An empty input is reported through the no-data callback before the
                        // repository is touched.
                        if (arrayList.isEmpty()) {
                            ExportConfigNoDataCallback exportConfigNoDataCallback = new ExportConfigNoDataCallback(scriptFragCallback, null);
                            this.label = 1;
                            if (BuildersKt.withContext(Dispatchers.getMain(), exportConfigNoDataCallback, this) == objCoroutine_suspended) {
                                return objCoroutine_suspended;
                            }
                        }
                    }
                    try {
                        Context context = this.$context;
                        // The repository is a static field shared with other helpers and is
                        // created from this context on first use.
                        if (UserConfigHelper.scenarioRepository == null) {
                            ClickRepository.Companion companion = ClickRepository.Companion;
                            UserConfigHelper.scenarioRepository = companion.getInstance(context);
                        }
                        ArrayList list = new ArrayList();
                        ClickRepository clickRepository = UserConfigHelper.scenarioRepository;
                        if (clickRepository != null) {
                            // Collects the ids in input order, with the list sized from the input.
                            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                            for (Scenario scenario : arrayList) {
                                arrayList2.add(Long.valueOf(scenario.id));
                            }
                            // One batch lookup for all ids; a null result leaves the pair list
                            // empty.
                            List list2 = clickRepository.getSessionsByIds(arrayList2);
                            if (list2 != null) {
                                for (NewScenarioWithActions sessionWithActions : (List<NewScenarioWithActions>) list2) {
                                    // Linear search for the input scenario with the stored row's
                                    // id; with duplicate ids the first match wins, and rows with
                                    // no match are dropped. For example, inputs with ids 5 and 7
                                    // and a single stored row for 7 yield one pair for scenario 7.
                                    Iterator<Scenario> it = arrayList.iterator();
                                    Scenario scenario2;
                                    do {
                                        if (!it.hasNext()) {
                                            scenario2 = null;
                                            break;
                                        }
                                        scenario2 = it.next();
                                    } while (scenario2.id != sessionWithActions.scenario.id);
                                    if (scenario2 != null) {
                                        // The pair holds the caller's Scenario object, not the
                                        // stored one, and pairs follow the order the repository
                                        // returns.
                                        list.add(new Pair(scenario2, sessionWithActions.actions));
                                    }
                                }
                            }
                        }
                        // The file is written only when at least one pair was built, and the
                        // success callback runs only after writeText returns.
                        if (!list.isEmpty()) {
                            String strEncodeList = ConfigJsonKt.encodeList(list);
                            Uri uri = this.$uri;
                            UriFileUtils.writeText(context, uri, strEncodeList);
                            ExportConfigSuccessCallback exportConfigSuccessCallback = new ExportConfigSuccessCallback(scriptFragCallback, null);
                            this.label = 3;
                            if (BuildersKt.withContext(Dispatchers.getMain(), exportConfigSuccessCallback, this) == objCoroutine_suspended) {
                                return objCoroutine_suspended;
                            }
                            break done;
                        }
                        // No stored row matched any input, so false is reported without writing to
                        // the Uri.
                        ExportConfigFailureCallback exportConfigFailureCallback = new ExportConfigFailureCallback(scriptFragCallback, null);
                        this.label = 2;
                        if (BuildersKt.withContext(Dispatchers.getMain(), exportConfigFailureCallback, this) == objCoroutine_suspended) {
                            return objCoroutine_suspended;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                return Unit.INSTANCE;
            }
            // The stack trace is printed, then the caller receives false.
            error.printStackTrace();
            ExportConfigErrorCallback exportConfigErrorCallback = new ExportConfigErrorCallback(scriptFragCallback, null);
            this.label = 4;
            if (BuildersKt.withContext(Dispatchers.getMain(), exportConfigErrorCallback, this) == objCoroutine_suspended) {
                return objCoroutine_suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
