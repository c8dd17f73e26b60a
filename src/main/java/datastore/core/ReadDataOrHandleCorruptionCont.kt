package datastore.core

/** Resumes [DataStoreImpl.readDataOrHandleCorruption] without the write-file lock. */
class ReadDataOrHandleCorruptionCont(
    val store: DataStoreImpl<Any>
) {

    suspend fun readDataOrHandleCorruption(): Any? {
        return store.readDataOrHandleCorruption(false)
    }
}
