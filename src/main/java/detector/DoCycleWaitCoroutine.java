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
 * Runs cycles for at most cycleDuration, then notifies the callback on the main dispatcher and
 * stops the executor.
 */
@pa.e_2(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$3", f = "ScriptExecutor.kt", l = {143, 148}, m = "invokeSuspend")
public final class DoCycleWaitCoroutine extends pa.h_2 implements p_2 {
    public int label;
    public final ScriptExecutor this$0;
    public final Scenario $snapshot;

    public DoCycleWaitCoroutine(Scenario scenario, ScriptExecutor scriptExecutor, na.e_2<? super DoCycleWaitCoroutine> continuation) {
        super(2, (na.e_2) continuation);
        this.$snapshot = scenario;
        this.this$0 = scriptExecutor;
    }

    @Override
    public final na.e_2<m_2> create(Object obj, na.e_2<?> continuation) {
        return (na.e_2<m_2>) (na.e_2) new DoCycleWaitCoroutine(this.$snapshot, this.this$0, (na.e_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DoCycleWaitCoroutine) (Object) create((F_2) obj, (na.e_2) obj2)).invokeSuspend(m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        oa.a_2 coroutineSingletons = oa.a_2.COROUTINE_SUSPENDED;
        int state = this.label;
        ScriptExecutor scriptExecutor = this.this$0;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw new IllegalStateException(StringDecoder.decode("LWFbbGh0WSBPchVzAm0EJ2ViIWYIci0gQmkGdgJrMSdud150ICBVbxpvBXQebmU=", "tDsvehmT"));
                }
                ia.g_2.b(obj);
                scriptExecutor.stop();
                return m_2.a;
            }
            // Resuming here means the timed phase has finished and the stop step follows.
            ia.g_2.b(obj);
        } else {
            ia.g_2.b(obj);
            long duration = this.$snapshot.cycleDuration;
            DoCycleWaitPollCoroutine doCycleWaitPollCoroutine = new DoCycleWaitPollCoroutine(scriptExecutor, null);
            this.label = 1;
            // The poll coroutine runs cycles without a limit, so only this duration ends the
            // phase.
            if (StringDecoder.delay(duration, doCycleWaitPollCoroutine, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        Pa.c_2 defaultDispatcher = V_2.a;
        y0_2 mainDispatcher = r_2.a;
        DoCycleStopCoroutine doCycleStopCoroutine = new DoCycleStopCoroutine(scriptExecutor, null);
        // State 2 means the stop callback ran; resuming there only stops the executor.
        this.label = 2;
        if (Ia.g_2.g(mainDispatcher, doCycleStopCoroutine, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        scriptExecutor.stop();
        return m_2.a;
    }
}
