package cloud.dalvetec

import app.error.TypedFault
import app.runner.TaskRunnable
import app.work.TaskHost

/**
 * The cases of the R8-merged CallbackAdapter that belong to library internals (kind 1 sets a flag
 * of an obfuscated Firebase/Play-services class `fb.d_2`; any other kind hands a TypedFault to a
 * WorkManager-style task host). Nothing in the app calls them; kept here unchanged, out of the build.
 */
internal object CallbackAdapterInternals {
    fun invoke(target: Any, kind: Int, p1: Any?) {
        when (kind) {
            1 -> {
                (target as fb.d_2).j = true
            }
            else -> (target as TaskHost).executor().execute(TaskRunnable(12, target, p1 as TypedFault))
        }
    }
}
