/*
 * Reports telemetry for one ad's lifecycle events (click, error, impression, impression before
 * load and reward). Each report is tagged with the auction and ad unit IDs, the ad type, the
 * auction response payload and the bid payload, all fixed at construction. Each method builds a
 * context with auctionContext, then sends it to event telemetry, metrics telemetry or both. Clicks
 * and impressions also update session counters first. Nothing here enforces an order between
 * calls.
 */
package io.cloudx.sdk.internal.ads

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.bid.Bid
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.telemetry.TelemetryAuctionContext
import io.cloudx.sdk.internal.telemetry.TelemetryMetric
import io.cloudx.sdk.internal.telemetry.toTelemetryError
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker

internal class AdLifecycleTracker(
    private val sessionMetricsTracker: SessionMetricsTracker,
    private val eventTelemetryTracker: EventTelemetryTracker,
    private val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val auctionId: String,
    private val adUnitId: String,
    private val bid: Bid,
    private val adType: AdType,
    private val auctionPayload: String
) {

    /**
     * Builds the context shared by every report; placement and customData default to null, and
     * trackError always leaves them null.
     */
    private fun auctionContext(
        placement: String? = null,
        customData: String? = null,
    ) = TelemetryAuctionContext(
        auctionId = auctionId,
        adUnitId = adUnitId,
        adType = adType.name,
        placement = placement,
        customData = customData,
    )

    fun trackClick(placement: String? = null, customData: String? = null) {
        // The counter is keyed by auctionId, so the value sent is a running total for this
        // auction; for example, a third click reports 3.
        val clickCount = sessionMetricsTracker.incrementAndGetClickCount(auctionId)
        eventTelemetryTracker.trackClick(
            auction = auctionContext(placement, customData),
            responsePayloadStr = auctionPayload,
            bidPayloadStr = bid.bidPayload,
            clickCounts = clickCount,
        )
    }

    /**
     * Reports each error twice: first as a structured adapter-error metric, then as a plain event
     * whose stack trace is null when the error has no cause.
     */
    fun trackError(error: CloudXError) {
        metricsTelemetryTracker.track(
            TelemetryMetric.AdapterError(
                auction = auctionContext(),
                responsePayloadStr = auctionPayload,
                bidPayloadStr = bid.bidPayload,
                error = error.toTelemetryError(),
            )
        )
        eventTelemetryTracker.trackError(
            message = error.message,
            stackTrace = error.cause?.stackTraceToString(),
        )
    }

    fun trackImpression(placement: String? = null, customData: String? = null, realizedRevenueUsd: Double? = null) {
        sessionMetricsTracker.recordImpression(adType)
        // TimeToFirstAd is sent only when maybeRecordFirstImpression returns a value, and it is
        // checked after this impression has been recorded.
        sessionMetricsTracker.maybeRecordFirstImpression()?.let {
            metricsTelemetryTracker.track(TelemetryMetric.TimeToFirstAd(ms = it))
        }
        eventTelemetryTracker.trackImpression(
            auction = auctionContext(placement, customData),
            responsePayloadStr = auctionPayload,
            bidPayloadStr = bid.bidPayload,
            realizedRevenueUsd = realizedRevenueUsd,
        )
    }

    /**
     * Sends only a metric; it updates no session counters and sends no event.
     */
    fun trackImpressionBeforeLoad(placement: String? = null, customData: String? = null) {
        metricsTelemetryTracker.track(
            TelemetryMetric.AdapterImpressionBeforeLoad(
                auction = auctionContext(placement, customData),
                responsePayloadStr = auctionPayload,
                bidPayloadStr = bid.bidPayload,
            )
        )
    }

    fun trackReward(reward: CloudXReward, placement: String? = null, customData: String? = null) {
        // The reward's label is sent as its type.
        eventTelemetryTracker.trackReward(
            auction = auctionContext(placement, customData),
            responsePayloadStr = auctionPayload,
            bidPayloadStr = bid.bidPayload,
            rewardAmount = reward.amount,
            rewardType = reward.label,
        )
    }
}
