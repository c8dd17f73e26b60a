package app.scheduler

import app.listener.ListenerAction
import app.work.CancellationToken
import app.work.ScheduledTask
import app.work.TaskCallback
import java.util.concurrent.TimeUnit

class TimedTokenScheduler(
    val runnableScheduler: ListenerAction,
    val callback: TaskCallback
) {
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val tokenTasks = mutableMapOf<CancellationToken, Runnable>()

    fun cancel(token: CancellationToken) {
        synchronized(lock) {
            tokenTasks.remove(token)
        }?.let {
            runnableScheduler.b(it)
        }
    }

    fun schedule(token: CancellationToken) {
        ScheduledTask(taskId = 1, this, token).also { runnable ->
            synchronized(lock) {
                tokenTasks.put(token, runnable)
            }
            runnableScheduler.e(runnable, timeoutMillis)
        }
    }
}
