/*
 * Starts and stops scenario playback through a ScriptExecutor that is built with this engine.
 * Method start records the wall-clock start time, then hands the events and the gesture dispatcher
 * to the executor. Method stopDetection stops the executor and, if a start time was recorded,
 * reports the elapsed time on a background coroutine. Method invokeCallback runs the optional
 * callback.
 */
package detector;

import android.accessibilityservice.GestureDescription;
import android.content.Context;

import app.scenario.Scenario;
import app.scenario.ScenarioEvent;

import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class DetectorEngine {
    /**
     * Optional; invokeCallback does nothing while this is null.
     */
    public Function0<?> callback;
    /**
     * Zero until start runs; stopDetection checks this to skip reporting.
     */
    public long startTimeMillis;
    public static volatile DetectorEngine instance = null;
    public static final DetectorLock lock = new DetectorLock();
    public final ScriptExecutor scriptExecutor = new ScriptExecutor(this);
    public final LinkedHashSet listeners = new LinkedHashSet();

    public static final class DetectorLock {
    }

    public interface Listener {
        void onCycleEnded(int index);

        void onCycleStarted(int index);
    }

    public final void invokeCallback() {
        Function0<?> maskedTextListener = this.callback;
        if (maskedTextListener != null) {
            maskedTextListener.invoke();
        }
    }

    /**
     * Starts playing the events of a scenario; each gesture goes to the dispatcher.
     */
    public final void start(Scenario scenario, List<? extends ScenarioEvent> events, Function1<? super GestureDescription, ?> dispatcher) {
        this.startTimeMillis = System.currentTimeMillis();
        this.scriptExecutor.start(scenario, events, dispatcher);
    }

    public final void stopDetection(Context context) {
        this.scriptExecutor.stop();
        long startTime = this.startTimeMillis;
        if (startTime > 0) {
            // Elapsed time is taken before launching, so any delay in starting the coroutine does
            // not add to it.
            long elapsedMillis = System.currentTimeMillis() - startTime;
            // Launched in GlobalScope on the default dispatcher, so the report is not tied to the
            // caller's lifetime and stopDetection returns at once.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new StopDetectionCoroutine(context, elapsedMillis, null));
        }
    }
}
