/*
 * Invoking it queues a FlushTask for the host on the host's executor.
 */
package app.cancellation

import app.callbacks.FlushTask

class ExecutorTask(val host: ExecutorProvider) : () -> Unit {
    override fun invoke() {
        host.executor().execute(FlushTask(host, 18))
    }
}
