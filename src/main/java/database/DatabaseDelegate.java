/*
 * Open-helper type that satisfies both SupportSQLiteOpenHelper and Room's DelegatingOpenHelper
 * without wrapping any helper.
 */
package database;

import androidx.room.DelegatingOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Every operation except getDelegate throws a NullPointerException, so callers must not use this
 * as a working helper.
 */
public final class DatabaseDelegate implements SupportSQLiteOpenHelper, DelegatingOpenHelper {
    @Override
    public final SupportSQLiteOpenHelper getDelegate() {
        // Returning null means unwrapping through DelegatingOpenHelper yields no inner helper, and
        // callers of getDelegate must handle that.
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
    public final SupportSQLiteDatabase getWritableDatabase() {
        throw null;
    }

    @Override
    public final SupportSQLiteDatabase getReadableDatabase() {
        throw null;
    }

    @Override
    public final void close() {
        throw null;
    }
}
