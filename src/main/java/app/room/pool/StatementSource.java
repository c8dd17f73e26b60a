package app.room.pool;


import androidx.sqlite.SQLiteConnection;
/** Gives access to an underlying SQLite connection. */
public interface StatementSource {
    /**
     * Returns the connection itself; callers must not close it while the source still owns it.
     */
    SQLiteConnection acquireStatement();
}
