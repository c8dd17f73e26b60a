package detector;

import Ia.F_2;

import ia.m_2;

import xa.p_2;

@pa.e_2(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$3$2", f = "ScriptExecutor.kt", l = {}, m = "invokeSuspend")
public final class DoCycleStopCoroutine extends pa.h_2 implements p_2 {
    public final ScriptExecutor this$0;

    public DoCycleStopCoroutine(ScriptExecutor scriptExecutor, na.e_2<? super DoCycleStopCoroutine> continuation) {
        super(2, (na.e_2) continuation);
        this.this$0 = scriptExecutor;
    }

    @Override
    public final na.e_2<m_2> create(Object obj, na.e_2<?> continuation) {
        return (na.e_2<m_2>) (na.e_2) new DoCycleStopCoroutine(this.this$0, (na.e_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DoCycleStopCoroutine) (Object) create((F_2) obj, (na.e_2) obj2)).invokeSuspend(m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        oa.a_2 coroutineSingletons = oa.a_2.COROUTINE_SUSPENDED;
        ia.g_2.b(obj);
        // The call does nothing when no callback is set.
        this.this$0.service.invokeCallback();
        return m_2.a;
    }
}
