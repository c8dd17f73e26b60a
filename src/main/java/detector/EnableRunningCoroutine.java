package detector;

import Ia.F_2;

import ia.m_2;

import xa.p_2;

import app.overlay.target.ClickTarget;
import app.scenario.ScenarioEvent;

@pa.e_2(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycleOnce$2$1$1", f = "ScriptExecutor.kt", l = {}, m = "invokeSuspend")
public final class EnableRunningCoroutine extends pa.h_2 implements p_2 {
    public final ScenarioEvent $cycleState;

    public EnableRunningCoroutine(ScenarioEvent scenarioEvent, na.e_2<? super EnableRunningCoroutine> continuation) {
        super(2, (na.e_2) continuation);
        this.$cycleState = scenarioEvent;
    }

    @Override
    public final na.e_2<m_2> create(Object obj, na.e_2<?> continuation) {
        return (na.e_2<m_2>) (na.e_2) new EnableRunningCoroutine(this.$cycleState, (na.e_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EnableRunningCoroutine) (Object) create((F_2) obj, (na.e_2) obj2)).invokeSuspend(m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        oa.a_2 coroutineSingletons = oa.a_2.COROUTINE_SUSPENDED;
        ia.g_2.b(obj);
        ClickTarget clickTarget = this.$cycleState.timeSource;
        // With no target it returns null instead of the unit value, so a caller cannot treat the
        // result as a completed step.
        if (clickTarget != null) {
            clickTarget.fadeViews(true);
            return m_2.a;
        }
        return null;
    }
}
