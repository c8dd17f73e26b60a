/*
 * Continuation used when ScriptExecutor.doCycleOnce suspends. Its I$ and L$ fields keep that
 * method's locals between suspensions. On resume, invokeSuspend stores the resumed value and
 * re-enters doCycleOnce with this same object.
 */
package detector;

import java.util.List;

import app.scenario.ScenarioEvent;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "autoclicker.clicker.clickerapp.autoclickerforgames.detector.ScriptExecutor", f = "ScriptExecutor.kt", l = {180, 188, 190}, m = "doCycleOnce")
public final class DoCycleOnceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public int label;
    public Object result;
    public final ScriptExecutor this$0;
    public ScriptExecutor L$0;
    public List L$1;
    public ScenarioEvent L$2;

    public DoCycleOnceContinuation(ScriptExecutor scriptExecutor, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = scriptExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Value the suspended call resumed with, read back by doCycleOnce.
        this.result = obj;
        // ORs in the sign bit while keeping the other bits of label.
        this.label |= Integer.MIN_VALUE;
        return ScriptExecutor.doCycleOnce(this.this$0, this);
    }
}
