package detector;

import Ia.F_2;
import Ia.V_2;
import Ia.y0_2;

import Na.r_2;

import ia.m_2;

import xa.p_2;

import app.scenario.Scenario;
import app.plugin.util.StringDecoder;

/**
 * Runs the remaining cycles of a scenario, then notifies the callback on the main dispatcher and
 * stops the executor.
 */
@pa.e_2(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$2", f = "ScriptExecutor.kt", l = {132, 134}, m = "invokeSuspend")
public final class DoCycleLoopCoroutine extends pa.h_2 implements p_2 {
    public int I$0;
    public int I$1;
    public int label;
    public final ScriptExecutor this$0;
    public ScriptExecutor L$0;
    public final Scenario $snapshot;

    public DoCycleLoopCoroutine(Scenario scenario, ScriptExecutor scriptExecutor, na.e_2<? super DoCycleLoopCoroutine> continuation) {
        super(2, (na.e_2) continuation);
        this.$snapshot = scenario;
        this.this$0 = scriptExecutor;
    }

    @Override
    public final na.e_2<m_2> create(Object obj, na.e_2<?> continuation) {
        return (na.e_2<m_2>) (na.e_2) new DoCycleLoopCoroutine(this.$snapshot, this.this$0, (na.e_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DoCycleLoopCoroutine) (Object) create((F_2) obj, (na.e_2) obj2)).invokeSuspend(m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ScriptExecutor current;
        int index;
        int remaining;
        oa.a_2 coroutineSingletons = oa.a_2.COROUTINE_SUSPENDED;
        int state = this.label;
        ScriptExecutor executor = this.this$0;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw new IllegalStateException(StringDecoder.decode("LWEObBl0DSBFcjNzEG0rJ2hiMGYMch0gEmkndjtrXCdudwt0USABbxBvI3QMbmU=", "JwNb9bA3"));
                }
                ia.g_2.b(obj);
                executor.stop();
                return m_2.a;
            }
            // On resume, the cycle that suspended is done, so the loop continues with the next
            // index.
            int previousIndex = this.I$1;
            remaining = this.I$0;
            current = this.L$0;
            ia.g_2.b(obj);
            index = previousIndex + 1;
        } else {
            ia.g_2.b(obj);
            // Counts only the cycles not yet run; if iteration already reaches cycleReps, no cycle
            // runs.
            remaining = this.$snapshot.cycleReps - executor.iteration;
            index = 0;
            current = executor;
        }
        while (index < remaining) {
            // Loop state is saved before each call so a suspension can resume at the same place.
            this.L$0 = current;
            this.I$0 = remaining;
            this.I$1 = index;
            this.label = 1;
            if (ScriptExecutor.doCycleOnce(current, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            index++;
        }
        Pa.c_2 defaultDispatcher = V_2.a;
        y0_2 mainDispatcher = r_2.a;
        DoCycleNotifyCoroutine doCycleNotifyCoroutine = new DoCycleNotifyCoroutine(executor, null);
        // Clears the executor reference before suspending so the continuation holds it no longer
        // than needed.
        this.L$0 = null;
        this.label = 2;
        if (Ia.g_2.g(mainDispatcher, doCycleNotifyCoroutine, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        // The executor is stopped after the callback on both paths, whether or not the notify step
        // suspended.
        executor.stop();
        return m_2.a;
    }
}
