package cloud.dalvetec

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// kind selects which callback runs; target is the object that callback acts on
internal class CallbackAdapter(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    /**
     * Kind 0 treats any success as result code 1. The other kinds belong to library internals
     * (see CallbackAdapterInternals); nothing in the app builds them.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (target as Continuation<SyncResult>).resume(SyncResult(1, ""))
            else -> throw IllegalArgumentException("CallbackAdapter kind $kind")
        }
    }
}
