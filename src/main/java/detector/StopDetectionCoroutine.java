/*
 * Sends an event through EventLogger that records how long detection ran.
 * DetectorEngine.stopDetection launches it on the default dispatcher. The elapsed milliseconds are
 * cut to whole seconds and placed in a bucket, which is sent together with the model name as one
 * parameter.
 */
package detector;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.engage.ConfigHelper;
import app.engage.EventLogger;
import app.plugin.util.StringDecoder;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.DetectorEngine$stopDetection$1", f = "DetectorEngine.kt", l = {}, m = "invokeSuspend")
public final class StopDetectionCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    // Computed by stopDetection from the start time recorded in start.
    public final long $elapsedMillis;

    public StopDetectionCoroutine(Context context, long elapsedMillis, kotlin.coroutines.Continuation<? super StopDetectionCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$context = context;
        this.$elapsedMillis = elapsedMillis;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new StopDetectionCoroutine(this.$context, this.$elapsedMillis, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopDetectionCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Context context = this.$context;
        // A null context skips the report, and the block still returns Unit.
        if (context != null) {
            String eventName = StringDecoder.decode("P2M3aUN0AF8wdQNfAWkEZQ==", "FASP85BR");
            String modelName = ConfigHelper.getModelName();
            // Integer division truncates, so 2999 ms becomes 2 seconds and falls in bucket 2,
            // while 3000 ms becomes 3 seconds and falls in bucket 5. Anything over 600 seconds
            // reports 601.
            long seconds = this.$elapsedMillis / 1000;
            // Rounds the elapsed seconds up to a reporting bucket.
            int bucket = seconds <= 2L ? 2
                    : seconds <= 5L ? 5
                    : seconds <= 10L ? 10 : seconds <= 60L ? 60 : seconds <= 180L ? 180 : seconds <= 300L ? 300 : seconds <= 600L ? 600 : 601;
            // The parameter is the model name and the bucket joined by '&'; for 45 seconds it ends
            // in &60.
            EventLogger.INSTANCE.sendParam(context, eventName, modelName + "&" + bucket);
        }
        return Unit.INSTANCE;
    }
}
