package app.scheduler

import androidx.work.RunnableScheduler
import androidx.work.WorkInfo
import androidx.work.impl.StartStopToken as CancellationToken
import androidx.work.impl.WorkLauncher as TaskCallback
import java.util.concurrent.TimeUnit

class TimedTokenScheduler(
    val runnableScheduler: RunnableScheduler,
    val callback: TaskCallback
) {
    val timeoutMillis = TimeUnit.MINUTES.toMillis(90)
    val lock = Any()
    val tokenTasks = mutableMapOf<CancellationToken, Runnable>()

    fun cancel(token: CancellationToken) {
        synchronized(lock) {
            tokenTasks.remove(token)
        }?.let {
            runnableScheduler.cancel(it)
        }
    }

    fun schedule(token: CancellationToken) {
        Runnable { callback.stopWork(token, WorkInfo.STOP_REASON_TIMEOUT) }.also { runnable ->
            synchronized(lock) {
                tokenTasks.put(token, runnable)
            }
            runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
        }
    }
}
