/*
 * Saves PooledConnection.usePrepared across its suspension. L$0 to L$3 keep the pooled connection,
 * a String, a Function1 block and a ConnectionWithLock, and label holds the resume point.
 */
package app.room.pool;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;
@DebugMetadata(
        c = "androidx.room.coroutines.PooledConnectionImpl",
        f = "ConnectionPoolImpl.kt",
        l = {573},
        m = "usePrepared")
public final class UsePreparedContinuation<R> extends ContinuationImpl {
    public PooledConnection L$0;
    public String L$1;
    public Function1 L$2;
    public ConnectionWithLock L$3;
    public int label;
    public Object result;
    public final PooledConnection this$0;

    public UsePreparedContinuation(
            PooledConnection pooledConnection, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = pooledConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // After the sign bit flags a resumption, the method is re-entered with null for both
        // non-continuation arguments.
        return this.this$0.usePrepared(null, null, this);
    }
}
