/*
 * Supplies the SDK's shared coroutine dispatchers, scope factories and a main-thread runner. Every
 * scope factory delegates to createScope. That method combines a SupervisorJob, the chosen
 * dispatcher and a handler that logs uncaught coroutine failures and reports them to telemetry
 * when an SDK instance exists. runOnMain runs work inline when already on the main looper, or
 * posts it through a lazily built Handler.
 */
package io.cloudx.sdk.internal.util

import android.os.Handler
import android.os.Looper
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.CXSdk
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal object ThreadUtils {

    val MainDispatcher: CoroutineDispatcher = Dispatchers.Main
    val MainImmediateDispatcher: CoroutineDispatcher by lazy { Dispatchers.Main.immediate }
    val IODispatcher: CoroutineDispatcher = Dispatchers.IO
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun createIOScope(tag: String): CoroutineScope = createScope(tag, IODispatcher)
    fun createMainImmediateScope(tag: String): CoroutineScope =
        createScope(tag, MainImmediateDispatcher)

    @Suppress("unused")
    fun createMainScope(tag: String): CoroutineScope = createScope(tag, MainDispatcher)

    internal fun createScope(
        tag: String,
        dispatcher: CoroutineDispatcher = MainDispatcher,
    ): CoroutineScope {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CXLogger.e(tag, "Uncaught coroutine exception", throwable)
            // A null message falls back to the class name, e.g. "Uncaught coroutine exception in
            // Ads: IllegalStateException".
            val telemetryMessage = "Uncaught coroutine exception in $tag: " +
                (throwable.message ?: throwable::class.simpleName)
            val stackTrace = throwable.stackTraceToString()
            // Telemetry failures must not propagate out of the handler
            runCatching {
                CXSdk.getInstanceOrNull()?.sdkContext?.eventTelemetryTracker
                    ?.trackError(telemetryMessage, stackTrace)
            }
        }
        // SupervisorJob keeps one failed child from cancelling its siblings or the whole scope.
        return CoroutineScope(SupervisorJob() + dispatcher + exceptionHandler)
    }

    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            // Posting returns at once, and the block runs later on the main thread.
            mainHandler.post { block() }
        }
    }
}
