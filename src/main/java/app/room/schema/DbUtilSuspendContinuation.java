package app.room.schema;

import app.ads.MiscHelpers;
import app.functions.Function1;

import coroutines.Continuation2;
import continuations.ContinuationBase;
import continuations.DebugMetadata;

import j2.n_2;

@DebugMetadata(c = "androidx.room.util.DBUtil__DBUtil_androidKt", f = "DBUtil.android.kt", l = {249, 251, 251}, m = "performSuspending")
public final class DbUtilSuspendContinuation<R> extends ContinuationBase {
    public boolean inTransaction;
    public boolean isReadOnly;
    public Function1 block;
    public n_2 database;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumed call. The null and false arguments
        // are placeholders; the saved fields below carry the real state between suspension points.
        this.label |= Integer.MIN_VALUE;
        return MiscHelpers.runInTransactionInternal((n_2) null, false, false, (Function1) null, this);
    }

    public DbUtilSuspendContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

}
