/*
 * Saves the state of Pool.acquire across its suspension. L$0 holds a Pool, label the resume point
 * and result the value the suspension completed with.
 */
package app.room.pool;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
@DebugMetadata(c = "androidx.room.coroutines.Pool", f = "ConnectionPoolImpl.kt", l = {231}, m = "acquire")
public final class AcquireContinuation extends ContinuationImpl {
    public Pool L$0;
    public int label;
    public Object result;
    public final Pool this$0;

    public AcquireContinuation(Pool pool, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = pool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so acquire reuses this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.acquire(this);
    }
}
