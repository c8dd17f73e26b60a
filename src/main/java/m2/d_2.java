/*
 * Continuation that keeps the state of the suspend function "transaction" across suspension. When
 * resumed, invokeSuspend stores the result in c, marks the label and calls d.e again with itself.
 */
package m2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
@DebugMetadata(c = "androidx.room.driver.SupportSQLitePooledConnection", f = "SupportSQLiteConnectionPool.android.kt", l = 83, m = "transaction")
public final class d_2<R> extends ContinuationImpl {
    public c_2 a;
    public androidx.sqlite.db.SupportSQLiteDatabase b;
    public Object c;
    public int e;
    public final c_2 d;

    public d_2(c_2 connection, ContinuationImpl completion) {
        super(completion);
        d = connection;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c = result;
        // Setting the top bit of the label tells the suspend function that it is being resumed
        // with this continuation rather than called afresh.
        e |= 0x80000000;
        return d.e(null, null, this);
    }
}
