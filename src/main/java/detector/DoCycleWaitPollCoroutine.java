package detector;

import Ia.F_2;

import ia.m_2;

import xa.p_2;

import app.plugin.util.StringDecoder;

@pa.e_2(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor$doCycle$3$1", f = "ScriptExecutor.kt", l = {145}, m = "invokeSuspend")
public final class DoCycleWaitPollCoroutine extends pa.h_2 implements p_2 {
    public int label;
    public final ScriptExecutor this$0;

    public DoCycleWaitPollCoroutine(ScriptExecutor scriptExecutor, na.e_2<? super DoCycleWaitPollCoroutine> continuation) {
        super(2, (na.e_2) continuation);
        this.this$0 = scriptExecutor;
    }

    @Override
    public final na.e_2<m_2> create(Object obj, na.e_2<?> continuation) {
        return (na.e_2<m_2>) (na.e_2) new DoCycleWaitPollCoroutine(this.this$0, (na.e_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DoCycleWaitPollCoroutine) (Object) create((F_2) obj, (na.e_2) obj2)).invokeSuspend(m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        oa.a_2 coroutineSingletons = oa.a_2.COROUTINE_SUSPENDED;
        int state = this.label;
        // Only the initial state and the state after a suspended cycle are valid.
        if (state != 0 && state != 1) {
            throw new IllegalStateException(StringDecoder.decode("KmE1bBN0NiBFcjNzEG0rJ2hiMGYMch0gEmkndjtrXCdpdzB0WyA6bxBvI3QMbmU=", "g7IY3YKC"));
        }
        ia.g_2.b(obj);
        // Repeats cycles until one suspends.
        do {
            // The label is set before each call so resumption keeps looping.
            this.label = 1;
        } while (ScriptExecutor.doCycleOnce(this.this$0, this) != coroutineSingletons);
        return coroutineSingletons;
    }
}
