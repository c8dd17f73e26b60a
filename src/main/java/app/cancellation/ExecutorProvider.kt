package app.cancellation

import java.util.concurrent.Executor

/** A host whose queued work runs on its own executor. */
interface ExecutorProvider {
    fun executor(): Executor
}
