/*
 * Picks a winning bid for an arbiter configuration and reports it to a listener. run starts a
 * coroutine on the scope. With zero or one bid, or with no service available, it skips the remote
 * call and takes the highest plaintext bid. Otherwise it asks the service and falls back to
 * plaintext if that fails. Each path ends in one call to completeWithMetric, which records the
 * elapsed time before it notifies the listener.
 */
package io.cloudx.sdk.internal.arbiter

import io.cloudx.sdk.CloudXArbiterConfiguration
import io.cloudx.sdk.CloudXArbiterListener
import io.cloudx.sdk.CloudXArbiterPlatform
import io.cloudx.sdk.CloudXArbiterResult
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.highestPlaintextBid
import io.cloudx.sdk.internal.CXArbiterResult
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.CXSdk
import io.cloudx.sdk.internal.telemetry.TelemetryMetric
import io.cloudx.sdk.internal.telemetry.TelemetryMetricsCollector
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.time.TimeSource

internal class CXArbiterCoordinator(
    private val arbiterServiceProvider: () -> ArbiterService? = {
        CXSdk.instance.sdkContext?.arbiterService
    },
    private val scope: CoroutineScope = ThreadUtils.createMainScope("CXArbiterCoordinator"),
    private val metricsCollector: TelemetryMetricsCollector = TelemetryMetricsCollector.instance,
) {
    private val logger: CloudXLogger = CXLogger.forComponent("CXArbiterCoordinator")

    private fun completeWithMetric(
        listener: CloudXArbiterListener,
        result: CloudXArbiterResult,
        start: TimeSource.Monotonic.ValueTimeMark,
    ) {
        // The metric is tracked before the listener runs, so time spent in the listener is not
        // counted.
        metricsCollector.track(TelemetryMetric.MethodArbiter(start.elapsedNow().inWholeMilliseconds))
        listener.onCompleted(result)
    }

    fun run(
        configuration: CloudXArbiterConfiguration,
        listener: CloudXArbiterListener,
    ) {
        logger.i("arbiter(bidCount=${configuration.bids.size})")

        // The id and start mark are taken on the calling thread, so the elapsed time includes the
        // delay before the coroutine is dispatched.
        val id = UUID.randomUUID().toString()
        val start = TimeSource.Monotonic.markNow()
        scope.launch {
            if (configuration.bids.isEmpty()) {
                logger.d("arbiter has no bids, skipping service")
                completeWithMetric(listener, fallbackResult(id, configuration), start)
                return@launch
            }

            // A single bid wins by default, and fallbackResult returns it without a network round
            // trip.
            if (configuration.bids.size == 1) {
                logger.d("arbiter has one bid, skipping service")
                completeWithMetric(listener, fallbackResult(id, configuration), start)
                return@launch
            }

            val arbiterService = arbiterServiceProvider()
            if (arbiterService == null) {
                logger.d("arbiter service unavailable, using plaintext fallback")
                completeWithMetric(listener, fallbackResult(id, configuration), start)
                return@launch
            }

            val result = when (val response = arbiterService.runArbiter(id, configuration)) {
                is CXResult.Success -> response.value
                is CXResult.Failure -> {
                    // Failures are not passed to the listener; the listener still receives a
                    // plaintext result.
                    logger.w("arbiter comparison failed, using plaintext fallback: ${response.error.formattedMessage}")
                    fallbackResult(id, configuration)
                }
            }

            completeWithMetric(listener, result, start)
        }
    }

    internal fun fallbackResult(id: String, configuration: CloudXArbiterConfiguration): CXArbiterResult {
        val winner = highestPlaintextBid(configuration.bids)
        // A null winner gives a NONE result with no bid id and empty extras instead of throwing.
        if (winner == null) logger.e("arbiter failed: no bids supplied")
        return CXArbiterResult(
            id = id,
            platform = winner?.platform ?: CloudXArbiterPlatform.NONE,
            platformName = winner?.platformName ?: CloudXArbiterPlatform.NONE.name,
            bidId = winner?.id,
            extras = winner?.extras ?: emptyMap(),
        )
    }
}
