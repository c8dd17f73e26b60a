/*
 * Counts impressions per ad type and clicks per auction ID for one session, timed from this
 * tracker's creation in uptime milliseconds. Every method is synchronized on the instance, so both
 * maps and the first-impression flag share one lock. getMetrics turns the current counts into a
 * SessionMetrics snapshot.
 */
package io.cloudx.sdk.internal.tracker

import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.common.service.TimeProviderService

import java.util.concurrent.TimeUnit

internal class SessionMetricsTracker(private val timeProvider: TimeProviderService = TimeProviderService()) {

    /**
     * Captured once at construction, so both durations below measure from when this tracker was
     * built.
     */
    private val sessionStartUptimeMs: Long = timeProvider.uptimeMillis()

    /**
     * withDefault makes getValue return 0 for a type never recorded, so lookups never throw.
     */
    private val impressionCounts = mutableMapOf<AdType, Int>().withDefault { 0 }
    private val clickCountsByAuctionId = mutableMapOf<String, Int>().withDefault { 0 } // AuctionId -> AdClickCount
    private var firstImpressionRecorded = false

    @Synchronized
    fun getMetrics(): SessionMetrics {
        // toSeconds truncates, so 2,999 ms becomes 2 seconds.
        val durationMs = timeProvider.uptimeMillis() - sessionStartUptimeMs
        return SessionMetrics(
            totalImpressionCount = impressionCounts.values.sum().toFloat(),
            bannerImpressionCount = impressionCounts.getValue(AdType.Banner.Standard).toFloat(),
            mrecImpressionCount = impressionCounts.getValue(AdType.Banner.MREC).toFloat(),
            interstitialImpressionCount = impressionCounts.getValue(AdType.Interstitial).toFloat(),
            appOpenImpressionCount = impressionCounts.getValue(AdType.AppOpen).toFloat(),
            rewardedImpressionCount = impressionCounts.getValue(AdType.Rewarded).toFloat(),
            nativeImpressionCount = impressionCounts.getValue(AdType.Native).toFloat(),
            durationSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMs).toFloat()
        )
    }

    @Synchronized
    fun incrementAndGetClickCount(auctionId: String): Int {
        // Counts start at 0, so the first click for an auction returns 1.
        clickCountsByAuctionId[auctionId] = clickCountsByAuctionId.getValue(auctionId) + 1
        return clickCountsByAuctionId[auctionId]!!
    }

    /**
     * @return time since session start only if it's a first impression, null otherwise.
     */
    @Synchronized
    fun maybeRecordFirstImpression(): Long? {
        if (!firstImpressionRecorded) {
            firstImpressionRecorded = true
            return timeProvider.uptimeMillis() - sessionStartUptimeMs
        }
        return null
    }

    @Synchronized
    fun recordImpression(adType: AdType) {
        impressionCounts[adType] = impressionCounts.getValue(adType) + 1
    }
}
