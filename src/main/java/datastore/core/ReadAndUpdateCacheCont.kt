package datastore.core

import D0.a0_2

/**
 * Reads the current state for the cache. A failed read is turned into a read exception that
 * carries the version known at that point.
 */
class ReadAndUpdateCacheCont(
    val store: DataStoreImpl<Any>,
    val defaultValue: Int
) {

    suspend operator fun invoke(shouldRecover: Boolean): Pair<Any, Boolean> {
        val state = try {
            store.readDataOrHandleCorruption(shouldRecover)
        } catch (e: Throwable) {
            val version = if (!shouldRecover) defaultValue else store.g().e()
            a0_2<Any>(e, version)
        }
        return Pair(state, shouldRecover)
    }
}
