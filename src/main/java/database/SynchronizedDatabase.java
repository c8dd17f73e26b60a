/*
 * Open-helper type implementing SupportSQLiteOpenHelper and Room's DelegatingOpenHelper.
 * getDelegate returns null, and close is declared synchronized, so it runs holding the instance
 * lock.
 */
package database;

import androidx.room.DelegatingOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class SynchronizedDatabase implements SupportSQLiteOpenHelper, DelegatingOpenHelper {
    public SynchronizedDatabase() {
        // throw null raises NullPointerException, so this constructor never completes and no
        // instance comes from it.
        throw null;
    }

    @Override
    public final SupportSQLiteOpenHelper getDelegate() {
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
    public final synchronized void close() {
        throw null;
    }
}
