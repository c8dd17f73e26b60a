/*
 * Holds the state of PooledConnection.transaction across its suspensions. L$0 and L$1 keep two
 * values of any type, label keeps the resume point, and label2 keeps a second int.
 */
package app.room.pool;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
@DebugMetadata(
        c = "androidx.room.coroutines.PooledConnectionImpl",
        f = "ConnectionPoolImpl.kt",
        l = {395, 399, 412, 412, 412},
        m = "transaction")
public final class TransactionContinuation<R> extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public int label2;
    public int label;
    public Object result;
    public final PooledConnection this$0;

    public TransactionContinuation(
            PooledConnection pooledConnection, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = pooledConnection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks a resumption; both non-continuation arguments are passed as null.
        return this.this$0.transaction(null, null, this);
    }
}
