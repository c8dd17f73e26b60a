package detector;

import Ia.F_2;

import android.content.Context;

import ia.m_2;

import xa.p_2;

import app.engage.ConfigHelper;
import app.engage.EventLogger;
import app.plugin.util.StringDecoder;

/**
 * Coroutine body that logs how long a detection run lasted, grouped into coarse buckets.
 */
@pa.e_2(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.DetectorEngine$stopDetection$1", f = "DetectorEngine.kt", l = {}, m = "invokeSuspend")
public final class StopDetectionCoroutine extends pa.h_2 implements p_2 {
    public final Context $context;
    public final long $elapsedMillis;

    public StopDetectionCoroutine(Context context, long elapsedMillis, na.e_2<? super StopDetectionCoroutine> continuation) {
        super(2, (na.e_2) continuation);
        this.$context = context;
        this.$elapsedMillis = elapsedMillis;
    }

    @Override
    public final na.e_2<m_2> create(Object obj, na.e_2<?> continuation) {
        return (na.e_2<m_2>) (na.e_2) new StopDetectionCoroutine(this.$context, this.$elapsedMillis, (na.e_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopDetectionCoroutine) (Object) create((F_2) obj, (na.e_2) obj2)).invokeSuspend(m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        oa.a_2 coroutineSingletons = oa.a_2.COROUTINE_SUSPENDED;
        ia.g_2.b(obj);
        Context context = this.$context;
        // Nothing is logged without a context.
        if (context != null) {
            String eventName = StringDecoder.decode("P2M3aUN0AF8wdQNfAWkEZQ==", "FASP85BR");
            String modelName = ConfigHelper.getModelName();
            // Integer division truncates, so 2999 ms counts as 2 s.
            long seconds = this.$elapsedMillis / 1000;
            // Rounds the elapsed seconds up to a reporting bucket.
            int bucket = seconds <= 2L ? 2
                    : seconds <= 5L ? 5
                    : seconds <= 10L ? 10 : seconds <= 60L ? 60 : seconds <= 180L ? 180 : seconds <= 300L ? 300 : seconds <= 600L ? 600 : 601;
            // The parameter is the model name and the bucket joined by "&"; 45 s gives bucket 60,
            // and anything over 600 s gives 601.
            EventLogger.sendParam(context, eventName, modelName + "&" + bucket);
        }
        return m_2.a;
    }
}
