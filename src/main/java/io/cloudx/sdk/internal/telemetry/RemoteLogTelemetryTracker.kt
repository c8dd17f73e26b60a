/*
 * Buffers log entries in a bounded in-memory queue that a background loop drains on a fixed
 * interval. start launches the loop, which waits one interval and then calls flush, repeating
 * until stop cancels it. trackLogEntry and flush share the queue under the tracker's own monitor.
 * flush takes all queued entries at once and wraps them with the SDK block and the optional config
 * payload. It then sends them through RemoteLogTelemetryApi and only logs the outcome.
 */
package io.cloudx.sdk.internal.telemetry

import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.time.TrustedClock
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.util.randomUUID
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

internal class RemoteLogTelemetryTracker(
    private val sdkBlockProvider: SDKBlockProvider,
    private val configPayload: String,
    private val endpointUrl: String,
    private val api: RemoteLogTelemetryApi,
    private val config: TelemetryLogsConfig = TelemetryLogsConfig(),
    private val trustedClock: TrustedClock,
    private val scope: CoroutineScope = ThreadUtils.createIOScope("RemoteLogTelemetryTracker"),
) {

    private val logger = CXLogger.forComponent("RemoteLogTelemetryTracker")
    @Volatile
    private var sendJob: Job? = null
    /**
     * ArrayDeque is not synchronized, so every access is wrapped in synchronized(this).
     */
    private val queue = ArrayDeque<JSONObject>()

    fun start() {
        // A second start while a job exists does nothing. stop clears the job so that start can
        // launch a new loop.
        if (sendJob != null) return
        logger.d(
            "Starting remote log tracker " +
                "(interval=${config.flushIntervalSeconds}s, maxQueue=${config.maxBufferSize})",
        )
        sendJob = scope.launch {
            while (isActive) {
                // Delaying before flushing means the first send happens one interval after start.
                // Cancelling the job during the delay ends the loop.
                delay(config.flushIntervalSeconds.toDuration(DurationUnit.SECONDS))
                flush()
            }
        }
    }

    fun stop() {
        sendJob?.cancel()
        sendJob = null
    }

    fun trackLogEntry(
        level: String,
        message: String,
        timestamp: Long,
        throwable: String? = null,
    ) {
        val log = JSONObject().apply {
            // The header combines a fresh UUID, the caller's timestamp and the trusted clock's
            // current time.
            put("header", newTelemetryHeader(randomUUID(), timestamp, trustedClock.now()))
            put("level", level)
            put("message", message)
            if (throwable != null) {
                put("throwable", throwable)
            }
        }
        synchronized(this) {
            // With maxBufferSize 100 and 100 queued, the oldest entry is dropped before the new
            // one is added, so the size stays 100. A limit of 0 or less is treated as 1.
            if (queue.size >= config.maxBufferSize.coerceAtLeast(1)) {
                queue.removeFirst()
            }
            queue.addLast(log)
        }
    }

    internal suspend fun flush() {
        // Copying and clearing under one lock means entries tracked during the post go into the
        // next batch. Taken entries are not put back, whatever the result.
        val snapshot = synchronized(this) {
            queue.toList().also { queue.clear() }
        }
        if (snapshot.isEmpty()) return

        val payload = JSONObject().apply {
            put("sdk", sdkBlockProvider.create().toJson())
            if (configPayload.isNotEmpty()) {
                put("configTelemetryPayload", configPayload)
            }
            put("logs", JSONArray().apply {
                snapshot.forEach { put(it) }
            })
        }
        logger.d("Flushing ${snapshot.size} remote log entries")
        val result = api.post(endpointUrl, payload)
        if (result is CXResult.Success) {
            logger.d("Successfully sent ${snapshot.size} log entries")
        }
        if (result is CXResult.Failure) {
            logger.w("Remote log send failed: ${result.error.formattedMessage}")
        }
    }
}
