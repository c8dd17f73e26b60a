/*
 * Supplies a cursor factory that lets a SupportSQLiteQuery bind its arguments onto the framework's
 * SQLiteQuery each time the database builds a cursor, then returns a plain SQLiteCursor over that
 * query.
 */
package app.database

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

class TrackingCursorFactory(
    val listener: SupportSQLiteQuery
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // A null query from the framework throws here before any binding happens.
        listener.bindTo(SQLiteProgramWrapper(query!!))
        return SQLiteCursor(masterQuery, editTable, query)
    }
}
