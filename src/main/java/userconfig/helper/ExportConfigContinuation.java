/*
 * Exports one scenario to a document URI as a resumable coroutine. It makes sure the shared
 * repository exists, encodes the scenario with its actions as JSON, and writes that text to the
 * URI. It then reports the outcome by running ExportConfigSuccess or ExportConfigFailure on the
 * main dispatcher. The state field is 0 on the first run, 1 after the success callback and 2 after
 * the failure callback, and tells invokeSuspend where to resume.
 */
package userconfig.helper;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import android.content.Context;
import android.net.Uri;
import app.codec.ConfigJsonKt;
import app.engage.UriFileUtils;
import app.repository.ClickRepository;
import app.scenario.Scenario;
import kotlin.jvm.functions.Function1;
import app.plugin.util.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

@DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.data.helper.UserConfigHelper$exportConfig$1", f = "UserConfigHelper.kt", l = {137, 143}, m = "invokeSuspend")
public final class ExportConfigContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final Context context;
    public final Scenario config;
    public final Uri uri;
    // Receives TRUE after the file is written, or FALSE after any caught exception; both calls
    // happen on the main dispatcher.
    public final Function1 callback;

    public ExportConfigContinuation(Context context, Scenario config, Uri uri, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.config = config;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a new instance with the same context, scenario, URI and callback; the scope
        // argument is not used.
        return (Continuation) new ExportConfigContinuation(context, config, uri, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts a new instance from state 0 with a Unit result.
        return ((ExportConfigContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        Function1 callback = this.callback;
        Exception error;
        // Resuming after a callback: state 2 rethrows a failure directly, while a failure in state
        // 1 falls through to the failure report.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    // Any state other than 0, 1 or 2 is rejected with IllegalStateException.
                    throw new IllegalStateException(StringDecoder.decode("L2EpbBN0HCBlcghzAG0MJ21iB2Y-cjYgfmk3diprUSdsdyx0WyAQbzBvGHQcbmU=",
                            "YYE4B5xz"));
                }
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            }
            try {
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
            }
        } else {
            // A failed starting result propagates from outside the try instead of reaching the
            // failure callback.
            ResultKt.throwOnFailure(obj);
            try {
                ClickRepository clickRepository = UserConfigHelper.scenarioRepository;
                Context context2 = this.context;
                if (clickRepository == null) {
                    // A missing repository is created from the context and stored in the shared
                    // static field, so later code reading UserConfigHelper.scenarioRepository
                    // finds it set.
                    UserConfigHelper.scenarioRepository = ClickRepository.Companion.getInstance(context2);
                }
                ClickRepository clickRepository2 = UserConfigHelper.scenarioRepository;
                Scenario scenario = this.config;
                // Actions are loaded by the scenario id only if a repository is present; otherwise
                // null is encoded in their place.
                String jsonContent = ConfigJsonKt.encodeItem(scenario, clickRepository2 != null ? clickRepository2.getActionsForSession(scenario.id) : null);
                // Any exception from encoding or writing lands in the catch below and becomes a
                // failure report.
                UriFileUtils.writeText(context2, this.uri, jsonContent);
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                ExportConfigSuccess success = new ExportConfigSuccess(callback, null);
                // Set before withContext so that a suspended call resumes in the state 1 branch.
                this.state = 1;

                if (BuildersKt.withContext(mainDispatcher, success, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                return Unit.INSTANCE;
            } catch (Exception e) {
                error = e;
            }
        }
        // The stack trace is printed before FALSE is delivered on the main dispatcher.
        error.printStackTrace();
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
        ExportConfigFailure failure = new ExportConfigFailure(callback, null);
        this.state = 2;

        if (BuildersKt.withContext(mainDispatcher, failure, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
