package database;

import delegation.Delegate;
import sqlite.SqliteDatabase;
import sqlite.SqliteOpenHelper;

/**
 * Every operation except getOpenHelper throws a NullPointerException, so callers must not use this
 * as a working helper.
 */
public final class DatabaseDelegate implements SqliteOpenHelper, Delegate {
    @Override
    public final SqliteOpenHelper getOpenHelper() {
        // Returns null, so no wrapped helper is exposed through the delegate.
        return null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final SqliteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }
}
