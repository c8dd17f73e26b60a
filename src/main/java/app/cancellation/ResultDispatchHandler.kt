/*
 * Receives a TypedFault and posts a ScheduledTask carrying it to the host's executor.
 */
package app.cancellation

import app.dispatch.ScheduledTask
import app.error.TypedFault

class ResultDispatchHandler(val host: ExecutorProvider) : (TypedFault) -> Unit {
    override fun invoke(error: TypedFault) {
        host.executor().execute(ScheduledTask(14, host, error))
    }
}
