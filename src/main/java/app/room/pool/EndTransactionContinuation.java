/*
 * Holds the state of PooledConnection.endTransaction across its suspension. L$0 and L$1 keep a
 * pooled connection and a ConnectionWithLock, Z$0 keeps a boolean, and label keeps the resume
 * point.
 */
package app.room.pool;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
@DebugMetadata(c = "androidx.room.coroutines.PooledConnectionImpl", f = "ConnectionPoolImpl.kt", l = {562}, m = "endTransaction")
public final class EndTransactionContinuation extends ContinuationImpl {
    public PooledConnection L$0;
    public ConnectionWithLock L$1;
    public boolean Z$0;
    public int label;
    public Object result;
    public final PooledConnection this$0;

    public EndTransactionContinuation(PooledConnection pooledConnection, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = pooledConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Flags a resumption with the sign bit and re-enters with false for the boolean argument.
        return this.this$0.endTransaction(false, this);
    }
}
