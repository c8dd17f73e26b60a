/*
 * Immutable snapshot of one session's impression counts per ad format and its elapsed time, all
 * stored as Float.
 */
package io.cloudx.sdk.internal.tracker

internal data class SessionMetrics(
    val totalImpressionCount: Float,
    val bannerImpressionCount: Float,
    val mrecImpressionCount: Float,
    val interstitialImpressionCount: Float,
    val appOpenImpressionCount: Float,
    val rewardedImpressionCount: Float,
    val nativeImpressionCount: Float,
    val durationSeconds: Float,
)
