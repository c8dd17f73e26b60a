/*
 * Keeps PooledConnection.beginTransaction resumable. L$0 to L$2 hold a pooled connection, a
 * transaction type and a ConnectionWithLock while the call is paused, and label holds the resume
 * point.
 */
package app.room.pool;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
@DebugMetadata(c = "androidx.room.coroutines.PooledConnectionImpl", f = "ConnectionPoolImpl.kt", l = {562}, m = "beginTransaction")
public final class BeginTransactionContinuation extends ContinuationImpl {
    public PooledConnection L$0;
    public androidx.room.Transactor.SQLiteTransactionType L$1;
    public ConnectionWithLock L$2;
    public int label;
    public Object result;
    public final PooledConnection this$0;

    public BeginTransactionContinuation(PooledConnection pooledConnection, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = pooledConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters with a null type argument after the sign bit of label flags a resumption.
        return this.this$0.beginTransaction(null, this);
    }
}
