package cloud.dalvetec

import app.error.TypedFault
import app.runner.TaskRunnable
import app.work.TaskHost
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// kind selects which callback runs; target is the object that callback acts on
internal class CallbackAdapter(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    /**
     * Kind 0 treats any success as result code 1, kind 1 sets the flag, and any other kind
     * requires p1 to be a TypedFault.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (target as Continuation<SyncResult>).resume(SyncResult(1, ""))
            1 -> {
                (target as fb.d_2).j = true
            }
            else -> (target as TaskHost).executor().execute(TaskRunnable(12, target, p1 as TypedFault))
        }
    }
}
