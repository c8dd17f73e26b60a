/*
 * Implements l2.b_2 over a SupportSQLiteOpenHelper kept in the wrapped object's field. close()
 * closes that helper. u0 opens the helper's writable database, wraps it, and runs the given
 * suspend block with it.
 */
package m2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import java.io.IOException;

public final class b_2 implements l2.b_2 {
    public final Y3.c_2 a;

    public b_2(Y3.c_2 a) {
        this.a = a;
    }

    @Override
    public final void close() throws IOException {
        ((androidx.sqlite.db.SupportSQLiteOpenHelper) a.a).close();
    }

    @Override
    public final Object u0(boolean readOnly, Function2 block, ContinuationImpl continuation) {
        androidx.sqlite.db.SupportSQLiteOpenHelper helper = (androidx.sqlite.db.SupportSQLiteOpenHelper) this.a.a;
        helper.getDatabaseName();
        // The block's return value, which may be the coroutine suspension marker, goes straight
        // back to the caller.
        return block.invoke(new c_2(new m2.a_2(helper.getWritableDatabase())), continuation);
    }
}
