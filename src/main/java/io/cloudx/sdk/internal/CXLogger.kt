package io.cloudx.sdk.internal

import io.cloudx.sdk.CloudXLogLevel
import io.cloudx.sdk.CloudXLogger
import kotlinx.coroutines.flow.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal object CXLogger {

    private const val TAG = "CloudX"  // Tag name for logcat filtering

    const val DEFAULT_COMPONENT = "SDK"

    /**
     * Buffer for live log streaming; entries are dropped if not collected quickly.
     * Replay is 0 so only new logs are delivered; buffered count covers bursts before collection.
     */
    private const val LOG_FLOW_BUFFER_CAPACITY = 64

    /** Current handlers; the list is replaced on add/remove/reset. */
    @Volatile
    private var handlers: List<CXLogHandler> = listOf(LogcatHandler)

    /**
     * With SUSPEND overflow and no subscribers, tryEmit succeeds and discards; with a slow
     * subscriber and a full buffer, tryEmit returns false and the entry is lost.
     */
    private val _logFlow = MutableSharedFlow<LogEntry>(
        replay = 0,
        extraBufferCapacity = LOG_FLOW_BUFFER_CAPACITY,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val logFlow: SharedFlow<LogEntry> = _logFlow.asSharedFlow()

    /**
     * Adds a log handler.
     * When added, [CXLogHandler.onAdded] is invoked.
     */
    fun addHandler(handler: CXLogHandler) {
        // Copy-on-write: a new list is built and swapped in, so readers never see a list being
        // mutated. Concurrent adds can race and one may be lost.
        val handlerList = handlers + handler
        handlers = handlerList
        handler.onAdded()
    }

    fun d(component: String = DEFAULT_COMPONENT, message: String, throwable: Throwable? = null) =
        log(level = CloudXLogLevel.DEBUG, component = component, message = message, throwable = throwable)

    fun e(component: String = DEFAULT_COMPONENT, message: String, throwable: Throwable? = null) =
        log(level = CloudXLogLevel.ERROR, component = component, message = message, throwable = throwable)

    /** Creates a [CloudXLogger] scoped to a specific ad unit. */
    fun forAdUnit(component: String, adUnitId: String): CloudXLogger =
        ScopedLogger(component = component, adUnitId = adUnitId)

    /** Creates a [CloudXLogger] scoped to a component only (no ad unit). */
    fun forComponent(component: String): CloudXLogger =
        ScopedLogger(component = component)

    /**
     * Returns the current minimum log level, as held by [LogcatHandler].
     */
    fun getMinLogLevel(): CloudXLogLevel = LogcatHandler.getMinLevel()

    fun i(component: String = DEFAULT_COMPONENT, message: String, throwable: Throwable? = null) =
        log(level = CloudXLogLevel.INFO, component = component, message = message, throwable = throwable)

    /**
     * Removes the given handler. When removed, [CXLogHandler.onRemoved] is invoked.
     */
    fun removeHandler(handler: CXLogHandler) {
        val previousHandlerList = handlers
        handlers = previousHandlerList - handler
        // onRemoved fires only if the handler was actually registered; removing an unknown handler
        // is a no-op.
        if (handler in previousHandlerList) handler.onRemoved()
    }

    /**
     * Removes all handlers from the list (invoking onRemoved for each) and re-adds only [LogcatHandler].
     */
    fun resetHandlers() {
        val previous = handlers
        handlers = listOf(LogcatHandler)
        // Callbacks run after the swap, so LogcatHandler also gets onRemoved even though it stays
        // registered, and onAdded is not invoked for it.
        previous.forEach { it.onRemoved() }
    }

    fun v(component: String = DEFAULT_COMPONENT, message: String, throwable: Throwable? = null) =
        log(level = CloudXLogLevel.VERBOSE, component = component, message = message, throwable = throwable)

    fun w(component: String = DEFAULT_COMPONENT, message: String, throwable: Throwable? = null) =
        log(level = CloudXLogLevel.WARN, component = component, message = message, throwable = throwable)

    /** Builds the formatted message as [component] message and builds [LogEntry]. */
    private fun log(
        level: CloudXLogLevel,
        component: String,
        message: String,
        throwable: Throwable? = null
    ) {
        // Example: component "SDK", message "init" gives "[SDK] init".
        val formattedMessage = "[$component] $message"
        val entry = LogEntry(
            level = level,
            tag = TAG,
            message = formattedMessage,
            throwable = throwable,
            timestamp = System.currentTimeMillis()
        )

        // Emit to flow for streaming; drop if buffer full (tryEmit never suspends).
        _logFlow.tryEmit(entry)

        // Iterates the snapshot read once from the volatile field, so a handler added or removed
        // mid-loop takes effect on the next entry.
        for (currentHandler in handlers) {
            currentHandler.log(entry)
        }
    }

    /** An emitted log entry; used by [handlers] and [logFlow]. */
    data class LogEntry(
        val level: CloudXLogLevel,
        val tag: String,
        val message: String,
        val throwable: Throwable? = null,
        val timestamp: Long
    )
}
