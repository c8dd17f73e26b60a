package io.cloudx.sdk.internal.telemetry

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.isNonRetryableClientError
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.store.CXPendingEventStore
import io.cloudx.sdk.internal.time.TrustedClock
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Tracks SDK lifecycle events as telemetry payloads and sends them to configured endpoints.
 *
 * Each event builds a JSONObject with a telemetry header and the SDK block and posts it
 * asynchronously to the relevant endpoint. Failed sends are persisted for a later retry,
 * unless the failure is a non-retryable client error.
 *
 * Endpoints are configured per-event in [EventTelemetryEndpoints]. Null endpoint means
 * that event is not tracked.
 *
 * Thread safety: [sentAuctionEvents] and [auctionBidOutcomes] are both guarded by
 * synchronizing on [sentAuctionEvents].
 */
class EventTelemetryTracker(
    private val sdkBlockProvider: SDKBlockProvider,
    private val configPayload: String,
    private val endpoints: EventTelemetryEndpoints,
    private val api: EventTelemetryApi,
    private val pendingEventStore: CXPendingEventStore<PendingTelemetryEvent>,
    private val trustedClock: TrustedClock,
    /** Event types to deduplicate per auction. Only these events are suppressed on repeat. */
    private val oncePerAuctionEvents: Set<String> = emptySet(),
    private val scope: CoroutineScope = ThreadUtils.createIOScope("EventTelemetryTracker"),
) {
    private val logger = CXLogger.forComponent("EventTelemetryTracker")

    data class AuctionEventKey(val auctionId: String, val eventType: String)

    private val sentAuctionEvents = mutableSetOf<AuctionEventKey>()

    /**
     * Bid outcomes keyed by [TelemetryAuctionContext.auctionId].
     * Emitted on the impression event payload, then removed.
     */
    private val auctionBidOutcomes = mutableMapOf<String, List<TelemetryBidOutcome>>()

    /**
     * Builds the `bidOutcomes` JSON array from a list of [TelemetryBidOutcome].
     * Only entries with a non-empty [TelemetryBidOutcome.bidPayload] are included.
     * Returns null unless exactly one of those entries is SERVED.
     */
    private fun bidOutcomesJson(outcomes: List<TelemetryBidOutcome>?): JSONArray? {
        // A null list means no outcomes were stored or they were already taken. In that case no
        // array is built.
        val validBids = outcomes?.filter { it.bidPayload.isNotEmpty() } ?: return null
        val servedValidBids = validBids.count { it.outcome == TelemetryBidOutcome.Outcome.SERVED }
        // With zero SERVED entries or with two or more, the whole array is dropped. For example,
        // three valid bids with one SERVED are emitted, but three valid bids with two SERVED emit
        // nothing.
        if (servedValidBids != 1) {
            return null
        }

        val array = JSONArray()
        validBids.forEach { outcome ->
            array.put(
                JSONObject()
                    .put("bidTelemetryPayload", outcome.bidPayload)
                    .put("outcome", outcome.outcome.wire)
            )
        }
        return array
    }

    /**
     * Builds and sends a telemetry payload asynchronously.
     * A failed send is persisted for retry; failures never surface to callers.
     */
    private fun postAsync(endpointUrl: String?, build: JSONObject.() -> Unit) {
        val endpoint = endpointUrl ?: return
        // The timestamp is taken on the caller's thread, so the header keeps the event's time
        // rather than the time the scope ran the coroutine.
        val capturedAt = trustedClock.now()

        scope.launch {
            val event = JSONObject().apply {
                put("header", newTelemetryHeader(clientTrustedTimestamp = capturedAt))
                put("sdk", sdkBlockProvider.create().toJson())
                // An empty config payload is left out rather than sent as an empty string.
                if (configPayload.isNotEmpty()) put("configTelemetryPayload", configPayload)
                // The caller's fields are applied last, so a builder that writes "header", "sdk"
                // or "configTelemetryPayload" overwrites the common values.
                build()
            }
            sendAndPersistOnFailure(
                endpointUrl = endpoint,
                payloads = listOf(event),
                pendingEvents = listOf(PendingTelemetryEvent(endpoint, event.toString()))
            )
        }
    }

    /**
     * Builds and sends an auction-level telemetry payload with per-auction dedup.
     *
     * Events not in [oncePerAuctionEvents] always pass through. Events in
     * [oncePerAuctionEvents] fire at most once per auction id.
     */
    private fun postAuctionEvent(
        endpointUrl: String?,
        eventType: String,
        auction: TelemetryAuctionContext,
        build: JSONObject.() -> Unit
    ) {
        // The dedup key is marked before the post is attempted. A send that later fails and is
        // persisted still counts as sent for this auction.
        if (eventType in oncePerAuctionEvents) {
            val key = AuctionEventKey(auction.auctionId, eventType)
            synchronized(sentAuctionEvents) {
                // add() returns false when the key is already present. That makes the check and
                // the mark a single step under the lock, so two threads cannot both send.
                if (!sentAuctionEvents.add(key)) {
                    logger.d("Suppressing duplicate $eventType for auction ${auction.auctionId}")
                    return
                }
            }
        }
        // A null endpoint returns inside postAsync, after the dedup key has already been recorded.
        postAsync(endpointUrl, build)
    }

    /**
     * Posts the payloads; on failure persists [pendingEvents] for retry,
     * unless the error is a non-retryable client error.
     */
    private suspend fun sendAndPersistOnFailure(
        endpointUrl: String,
        payloads: List<JSONObject>,
        pendingEvents: List<PendingTelemetryEvent>,
    ) {
        val result = api.post(endpointUrl, payloads)
        if (result !is CXResult.Failure) return
        // Non-retryable client errors are dropped rather than stored, so a request the server
        // rejects is not retried forever.
        if (result.error.code.isNonRetryableClientError()) {
            logger.w("Discarding ${pendingEvents.size} telemetry events after client error")
            return
        }
        logger.d("Persisting ${pendingEvents.size} failed telemetry events for retry")
        // Each event is appended one at a time. A retry batch that fails as a whole puts every
        // event back, including any whose payload failed to parse.
        for (event in pendingEvents) pendingEventStore.append(event)
    }

    /** Removes dedup entries and stored bid outcomes for an auction. */
    fun clearAuctionDedup(auctionId: String) {
        synchronized(sentAuctionEvents) {
            // This clears the dedup keys and the outcomes under the same lock. After this, events
            // in oncePerAuctionEvents can fire again for this auction id.
            sentAuctionEvents.removeAll { it.auctionId == auctionId }
            auctionBidOutcomes.remove(auctionId)
        }
    }

    /**
     * Retries all pending persisted telemetry events.
     * Events that fail again are persisted again, unless the failure is a non-retryable client error.
     */
    fun retryPendingEvents() {
        scope.launch {
            // The store is emptied before sending. Events that fail again are appended back, so
            // nothing is lost between the read and the re-append. Events that get a non-retryable
            // client error are lost.
            val pending = pendingEventStore.readAllAndClear()
            if (pending.isEmpty()) return@launch
            logger.d("Retrying ${pending.size} pending telemetry events")

            // Group by endpoint URL for batch posting.
            val grouped = pending.groupBy { it.endpointUrl }
            for ((url, events) in grouped) {
                // A stored event whose JSON no longer parses is dropped from the batch but stays
                // in events, so it is persisted again if this post fails. If the post succeeds it
                // is gone.
                val payloads = events.mapNotNull { runCatching { JSONObject(it.event) }.getOrNull() }
                sendAndPersistOnFailure(url, payloads, events)
            }
        }
    }

    /**
     * Stores bid outcomes for an auction.
     * Emitted on the impression event as `bidOutcomes`, then cleared.
     */
    fun setBidOutcomes(
        auctionId: String,
        outcomes: List<TelemetryBidOutcome>
    ) {
        synchronized(sentAuctionEvents) {
            // A defensive copy stores a snapshot, so later changes to the caller's list do not
            // alter what is emitted. A second call for the same auction replaces the earlier
            // outcomes.
            auctionBidOutcomes[auctionId] = outcomes.toList()
        }
    }

    /**
     * Tracks ad revenue attribution.
     *
     * [auctionPayload] is included only when non-empty.
     */
    fun trackAdRevenue(adRevenue: JSONObject, auctionPayload: String? = null) {
        postAsync(endpoints.adRevenue) {
            put("adRevenue", adRevenue)
            // Null and empty auction payloads are both left out of the event.
            if (!auctionPayload.isNullOrEmpty()) put("auctionTelemetryPayload", auctionPayload)
        }
    }

    /**
     * Tracks a bid request for a specific ad request.
     */
    fun trackBidRequest(
        auction: TelemetryAuctionContext,
        auctionPayload: String = ""
    ) {
        postAuctionEvent(endpoints.bidReq, "bidReq", auction) {
            put("auction", auction.toJson())
            if (auctionPayload.isNotEmpty()) put("auctionTelemetryPayload", auctionPayload)
        }
    }

    fun trackClick(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String,
        clickCount: Int
    ) {
        postAuctionEvent(endpoints.click, "click", auction) {
            put("auction", auction.toJson())
            if (auctionPayload.isNotEmpty()) put("auctionTelemetryPayload", auctionPayload)
            if (bidPayload.isNotEmpty()) put("bidTelemetryPayload", bidPayload)
            put("clickCount", clickCount)
        }
    }

    /**
     * Tracks an unexpected SDK-side error.
     */
    fun trackError(message: String, details: String?) {
        postAsync(endpoints.error) {
            put("message", message)
            // Blank details, including whitespace only, are left out. The message is always sent,
            // even when it is empty.
            if (!details.isNullOrBlank()) put("details", details)
        }
    }

    /**
     * Tracks an ad impression.
     *
     * [realizedRevenueUsd] is the publisher-realized revenue in USD, when known.
     * A `null` value omits the `bid` object entirely; a non-null value emits
     * `"bid": {"realizedRevenueUsd": <double>}`.
     */
    fun trackImpression(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String,
        realizedRevenueUsd: Double? = null,
    ) {
        // Take the stored outcomes on the caller's thread, before the payload is built on
        // the scope, so a concurrent clearAuctionDedup cannot remove them first.
        val bidOutcomes = synchronized(sentAuctionEvents) {
            // remove() makes the outcomes one-shot. A second impression for the same auction gets
            // null and emits no bidOutcomes, even when "impression" is not deduplicated.
            auctionBidOutcomes.remove(auction.auctionId)
        }
        postAuctionEvent(endpoints.impression, "impression", auction) {
            put("auction", auction.toJson())
            if (auctionPayload.isNotEmpty()) put("auctionTelemetryPayload", auctionPayload)
            if (bidPayload.isNotEmpty()) put("bidTelemetryPayload", bidPayload)
            // The bid object exists only when revenue is known. A null value omits the key rather
            // than writing JSON null.
            if (realizedRevenueUsd != null) put("bid", JSONObject().put("realizedRevenueUsd", realizedRevenueUsd))
            // Outcomes that fail the single-SERVED rule are silently omitted from the impression.
            bidOutcomesJson(bidOutcomes)?.let { put("bidOutcomes", it) }
        }
    }

    /**
     * Tracks SDK initialization.
     */
    fun trackInit() {
        // Minimal payload (non-auction lifecycle); header + sdk block only.
        postAsync(endpoints.init) { }
    }

    /**
     * Tracks that a winning bid's creative successfully loaded.
     */
    fun trackLoadSuccess(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String
    ) {
        postAuctionEvent(endpoints.loadSuccess, "loadSuccess", auction) {
            put("auction", auction.toJson())
            if (auctionPayload.isNotEmpty()) put("auctionTelemetryPayload", auctionPayload)
            if (bidPayload.isNotEmpty()) put("bidTelemetryPayload", bidPayload)
        }
    }

    /**
     * Tracks a bid loss.
     *
     * [lossReason] is sent as its code; [error], when given, adds its code and message.
     */
    fun trackLoss(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String,
        lossReason: LossReason,
        error: CloudXError? = null
    ) {
        postAuctionEvent(endpoints.loss, "loss", auction) {
            put("auction", auction.toJson())
            if (auctionPayload.isNotEmpty()) put("auctionTelemetryPayload", auctionPayload)
            if (bidPayload.isNotEmpty()) put("bidTelemetryPayload", bidPayload)
            put("lossReason", lossReason.code)
            if (error != null) {
                // The nested code is the wire value of the error's code.
                put("errorCode", error.code.code)
                put("errorMessage", error.message)
            }
        }
    }

    /**
     * Tracks a reward event (when a rewarded ad grants an in-app reward).
     */
    fun trackReward(
        auction: TelemetryAuctionContext,
        auctionPayload: String,
        bidPayload: String,
        rewardAmount: Int,
        rewardLabel: String
    ) {
        postAuctionEvent(endpoints.reward, "reward", auction) {
            put("auction", auction.toJson())
            if (auctionPayload.isNotEmpty()) put("auctionTelemetryPayload", auctionPayload)
            if (bidPayload.isNotEmpty()) put("bidTelemetryPayload", bidPayload)
            put("rewardAmount", rewardAmount)
            put("rewardLabel", rewardLabel)
        }
    }
}
