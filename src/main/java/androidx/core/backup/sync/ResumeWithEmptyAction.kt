/*
 * Callback that resumes a suspended coroutine successfully with an empty string result.
 */
package androidx.core.backup.sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeWithEmptyAction(
    private val continuation: Continuation<String>
) : () -> Unit {
    override fun invoke() {
        continuation.resume("")
    }
}
