package app.room.pool;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
/** Closeable connection holder; the block runs on a read-only or a writable connection. */
public interface Connection extends AutoCloseable {

    /**
     * Thrown to signal a connection failure; it extends Throwable directly, so handlers catching
     * Exception will not see it.
     */
    public static final class ConnectionException extends Throwable {}

    /**
     * readOnly selects whether the block runs on a read-only or a writable connection.
     */
    Object runTransaction(boolean readOnly, Function2 block, ContinuationImpl continuation);
}
