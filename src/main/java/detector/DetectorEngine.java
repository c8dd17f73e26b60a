package detector;

import callback.MaskedTextListener;

import Ia.V_2;
import Ia.i0_2;

import android.content.Context;

import java.util.LinkedHashSet;

/**
 * Holds the detection callback, the script executor and listeners, and reports run duration when
 * detection stops.
 */
public final class DetectorEngine {
    public MaskedTextListener callback;
    public long startTimeMillis;
    public static volatile DetectorEngine instance = null;
    public static final DetectorLock lock = new DetectorLock();
    public final ScriptExecutor scriptExecutor = new ScriptExecutor(this);
    public final LinkedHashSet listeners = new LinkedHashSet();

    public static final class DetectorLock {
    }

    public interface DetectorListener {
        void onCycleEnded(int index);

        void onCycleStarted(int index);
    }

    public final void invokeCallback() {
        MaskedTextListener maskedTextListener = this.callback;
        if (maskedTextListener != null) {
            maskedTextListener.invoke();
        }
    }

    public final void stopDetection(Context context) {
        this.scriptExecutor.stop();
        long startTime = this.startTimeMillis;
        // Only a run with a recorded start time is reported.
        if (startTime > 0) {
            long elapsedMillis = System.currentTimeMillis() - startTime;
            // The report runs in a coroutine so logging stays off the caller's path.
            Ia.g_2.c(i0_2.a, V_2.a, new StopDetectionCoroutine(context, elapsedMillis, null), 2);
        }
    }
}
