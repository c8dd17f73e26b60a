package io.cloudx.sdk.internal.tracker.crash

/**
 * Wrapper for UncaughtExceptionHandler that invokes a custom crash reporting function
 * and then delegates to the previously installed handler, if any.
 */
class SdkCrashHandler(
    private val originalHandler: Thread.UncaughtExceptionHandler?,
    private val reportCrash: (Thread, Throwable) -> Unit
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Reporting runs first because the original handler may terminate the process. An
        // exception thrown here would skip the delegation.
        reportCrash(thread, throwable)
        originalHandler?.uncaughtException(thread, throwable)
    }
}
