// Stand-in for com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore (data transport
// is not served): only the function type its queries map cursors with.
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class SQLiteEventStore {
    private SQLiteEventStore() {}

    public interface Function<T, U> {
        U apply(T input);
    }
}
