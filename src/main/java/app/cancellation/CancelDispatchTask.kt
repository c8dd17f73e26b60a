/*
 * Invoking it hands a TaskRunnable carrying host and request to the host's executor.
 */
package app.cancellation

import app.error.ErrorException
import app.runner.TaskRunnable

class CancelDispatchTask(val host: ExecutorProvider, val request: ErrorException) : () -> Unit {
    override fun invoke() {
        host.executor().execute(TaskRunnable(13, host, request))
    }
}
