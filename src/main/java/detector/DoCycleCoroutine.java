package detector;

import Ia.F_2;

import ia.m_2;

import xa.p_2;

import app.plugin.util.StringDecoder;

/**
 * Runs cycles of the script executor with no limit on count.
 */
@pa.e_2(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$1", f = "ScriptExecutor.kt", l = {123}, m = "invokeSuspend")
public final class DoCycleCoroutine extends pa.h_2 implements p_2 {
    public int label;
    public final ScriptExecutor this$0;

    public DoCycleCoroutine(ScriptExecutor scriptExecutor, na.e_2<? super DoCycleCoroutine> continuation) {
        super(2, (na.e_2) continuation);
        this.this$0 = scriptExecutor;
    }

    @Override
    public final na.e_2<m_2> create(Object obj, na.e_2<?> continuation) {
        return (na.e_2<m_2>) (na.e_2) new DoCycleCoroutine(this.this$0, (na.e_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DoCycleCoroutine) (Object) create((F_2) obj, (na.e_2) obj2)).invokeSuspend(m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        oa.a_2 coroutineSingletons = oa.a_2.COROUTINE_SUSPENDED;
        int state = this.label;
        // Only the initial state and the state after a single suspension point are valid.
        if (state != 0 && state != 1) {
            throw new IllegalStateException(StringDecoder.decode("K2FebGx0HyBFcjNzEG0rJ2hiMGYMch0gEmkndjtrXCdod1t0JCATbxBvI3QMbmU=", "U6H2Lp2j"));
        }
        ia.g_2.b(obj);
        // Repeats cycles until one suspends.
        do {
            // The label is set before each call so a resumption re-enters the loop instead of
            // starting over.
            this.label = 1;
        } while (ScriptExecutor.doCycleOnce(this.this$0, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
