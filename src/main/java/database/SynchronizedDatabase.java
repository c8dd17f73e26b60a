package database;

import delegation.Delegate;
import sqlite.SqliteDatabase;
import sqlite.SqliteOpenHelper;

/**
 * Construction always throws a NullPointerException, so instances cannot be created through this
 * constructor.
 */
public final class SynchronizedDatabase implements SqliteOpenHelper, Delegate {
    public SynchronizedDatabase() {
        throw null;
    }

    @Override
    public final SqliteOpenHelper getOpenHelper() {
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

    /**
     * Synchronized on this instance, so concurrent close calls are serialized before throwing.
     */
    @Override
    public final synchronized void close() {
        throw null;
    }
}
