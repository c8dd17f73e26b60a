package app.room.pool;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.database.SQLException;

/** Reports the state of both pools when acquiring a connection times out. */
public final class AcquireTimeoutHandler implements Function0 {
    /**
     * Both pools are dumped whatever the role, since a stuck writer can starve readers and the
     * reverse.
     */
    public final ConnectionPoolImpl pool;
    public final boolean readOnly;

    public AcquireTimeoutHandler(ConnectionPoolImpl connectionPoolImpl, boolean z) {
        this.pool = connectionPoolImpl;
        this.readOnly = z;
    }

    @Override
    public final Object invoke() {
        ConnectionPoolImpl connectionPoolImpl = this.pool;
        connectionPoolImpl.getClass();
        String str = this.readOnly ? "reader" : "writer";
        StringBuilder sb = new StringBuilder();
        sb.append(
                "Timed out attempting to acquire a "
                        + str
                        + " connection.\n"
                        + "\nWriter pool:\n");
        // Writer pool is dumped first, then reader pool, matching the headers in the message.
        connectionPoolImpl.writerPool.dump(sb);
        sb.append("Reader pool:\n");
        connectionPoolImpl.readerPool.dump(sb);
        String message = sb.toString();
        // The timeout is reported as a SQLException, which is printed and then rethrown to the
        // caller.
        try {
            androidx.sqlite.SQLite.throwSQLiteException(5, message);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
        return Unit.INSTANCE;
    }
}
