package app.database

import android.database.sqlite.SQLiteProgram
import s2.d_2

open class SQLiteProgramWrapper(val delegate: SQLiteProgram) : d_2 {
    final override fun c(index: Int) {
        delegate.bindNull(index)
    }

    final override fun w(index: Int, array: ByteArray) {
        delegate.bindBlob(index, array)
    }

    final override fun a(index: Int, value: Long) {
        delegate.bindLong(index, value)
    }

    final override fun m(index: Int, value: Double) {
        delegate.bindDouble(index, value)
    }

    final override fun g(index: Int, value: String) {
        delegate.bindString(index, value)
    }

    final override fun close() {
        delegate.close()
    }
}
