/*
 * Keeps the flags, block, database and resume point of the suspending transaction helper while it
 * is suspended. On resume, invokeSuspend stores the result and re-enters runInTransactionInternal
 * with null and false for the other arguments and this object as the continuation.
 */
package app.room.schema;

import androidx.room.RoomDatabase;
import app.ads.MiscHelpers;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "androidx.room.util.DBUtil__DBUtil_androidKt", f = "DBUtil.android.kt", l = {249, 251, 251}, m = "performSuspending")
public final class DbUtilSuspendContinuation<R> extends ContinuationImpl {
    public boolean inTransaction;
    public boolean isReadOnly;
    public Function1 block;
    public RoomDatabase database;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, which is the Kotlin coroutine
        // convention for telling a resume apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return MiscHelpers.runInTransactionInternal((RoomDatabase) null, false, false, (Function1) null, this);
    }

    public DbUtilSuspendContinuation(Continuation continuation2) {
        super(continuation2);
    }

}
