package datastore.core

import D0.d_2

/** Reads the stored value and pairs it with its hash code and the current version. */
class ReadDataOrHandleCorruptionLambda(
    val store: DataStoreImpl<Any>,
    val defaultValue: Int
) {

    suspend operator fun invoke(corrupted: Boolean): Any {
        val data = store.i()
        val version = if (!corrupted) defaultValue else store.g().e()
        return d_2(data, data?.hashCode() ?: 0, version)
    }
}
