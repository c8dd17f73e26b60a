/*
 * Adapts a platform SQLiteProgram to the SupportSQLiteProgram interface by passing each bind,
 * clear and close call unchanged to the wrapped delegate, so code written against the support
 * interface can bind arguments onto a framework statement.
 */
package app.database

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

open class SQLiteProgramWrapper(val delegate: SQLiteProgram) : SupportSQLiteProgram {
    final override fun bindNull(index: Int) {
        delegate.bindNull(index)
    }

    final override fun bindBlob(index: Int, array: ByteArray) {
        delegate.bindBlob(index, array)
    }

    final override fun bindLong(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    final override fun bindDouble(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    final override fun bindString(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    final override fun clearBindings() {
        delegate.clearBindings()
    }

    final override fun close() {
        delegate.close()
    }
}
