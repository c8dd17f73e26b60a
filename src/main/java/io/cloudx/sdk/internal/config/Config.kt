/*
 * Holds the SDK's parsed configuration as immutable values: account identity, optional endpoint
 * URLs, per-network bidder settings, ad units keyed by id string, and metrics, device, remote log
 * and telemetry settings. Nothing here computes or fetches anything. The types only group values,
 * and defaults fill the fields a caller may leave out. Ad unit formats form a sealed hierarchy, so
 * a `when` over AdUnit can be exhaustive, and Banner is itself sealed so Standard and MREC share
 * its refresh fields.
 */
package io.cloudx.sdk.internal.config

import android.os.Bundle
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.internal.AdNetwork
import io.cloudx.sdk.internal.remotelog.RemoteLogConfig
import io.cloudx.sdk.internal.telemetry.TelemetryEventsConfig
import io.cloudx.sdk.internal.telemetry.TelemetryLogsConfig
import io.cloudx.sdk.internal.telemetry.TelemetryMetricsConfig

/**
 * Config is a data class, so copy() can change single fields and equals compares every field,
 * including the bidders and adUnits maps entry by entry. The endpoint URLs, arbiter settings,
 * serverTimeMs and rawJson default to null, so a config still builds from the required fields
 * alone. The arbiter timeout here is a Long in milliseconds, while ad unit timeouts are Int.
 */
internal data class Config(
    val accountId: String,
    val accountName: String,
    val country: String = "",
    val configPayload: String,
    val auctionEndpointUrl: String,
    val arbiterEndpointUrl: String? = null,
    val arbiterTimeoutMs: Long? = null,
    val neftaInitUrl: String? = null,
    val sdkInitEndpointUrl: String? = null,
    val sdkBidReqEndpointUrl: String? = null,
    val sdkLoadSuccessEndpointUrl: String? = null,
    val sdkLossEndpointUrl: String? = null,
    val sdkImpressionEndpointUrl: String? = null,
    val sdkClickEndpointUrl: String? = null,
    val sdkRewardEndpointUrl: String? = null,
    val sdkAdRevenueEndpointUrl: String? = null,
    val sdkErrorEndpointUrl: String? = null,
    val sdkMetricsEndpointUrl: String? = null,
    val sdkCrashEndpointUrl: String? = null,
    val sdkLogEndpointUrl: String? = null,
    val bidders: Map<AdNetwork, Bidder>,
    val adUnits: Map<String, AdUnit>,
    val metrics: MetricsConfig,
    val deviceConfig: DeviceConfig = DeviceConfig(),
    val remoteLogConfig: RemoteLogConfig? = null,
    val telemetryMetricsConfig: TelemetryMetricsConfig = TelemetryMetricsConfig(),
    val telemetryEventsConfig: TelemetryEventsConfig = TelemetryEventsConfig(),
    val telemetryLogsConfig: TelemetryLogsConfig = TelemetryLogsConfig(),
    val serverTimeMs: Long? = null,
    val rawJson: String? = null
) {
    /**
     * Bundle does not override equals, so two Bidder values holding equal Bundle contents in
     * different instances compare unequal. softInitTimeoutMs must always be given, while
     * bidRequestExtrasTimeoutMs may be null.
     */
    internal data class Bidder(
        val initData: Bundle,
        val softInitTimeoutMs: Long,
        val bidRequestExtrasTimeoutMs: Long? = null,
    )

    /**
     * The subclasses are plain classes rather than data classes, so ad units compare by reference.
     * Two Config values are therefore equal only when they share the same AdUnit instances.
     * Timeouts are Int milliseconds, so the largest allowed value is about 24.8 days.
     */
    internal sealed class AdUnit(
        val id: String,
        val name: String,
        val bidResponseTimeoutMillis: Int,
        val adapterLoadTimeoutMillis: Int,
        val bidRequestMaxRetries: Int,
        val arbiterEnabled: Boolean = false,
    ) {
        /**
         * Only the rewarded format carries a reward. It sits after bidRequestMaxRetries and before
         * arbiterEnabled, so positional callers must pass it in that slot.
         */
        class Rewarded(
            id: String,
            name: String,
            bidResponseTimeoutMillis: Int,
            adapterLoadTimeoutMillis: Int,
            bidRequestMaxRetries: Int,
            val reward: CloudXReward,
            arbiterEnabled: Boolean = false,
        ) : AdUnit(id, name, bidResponseTimeoutMillis, adapterLoadTimeoutMillis, bidRequestMaxRetries, arbiterEnabled)

        class Interstitial(
            id: String,
            name: String,
            bidResponseTimeoutMillis: Int,
            adapterLoadTimeoutMillis: Int,
            bidRequestMaxRetries: Int,
            arbiterEnabled: Boolean = false,
        ) : AdUnit(id, name, bidResponseTimeoutMillis, adapterLoadTimeoutMillis, bidRequestMaxRetries, arbiterEnabled)

        /**
         * Banner's own constructor gives arbiterEnabled and autoRefreshDisabled no default, so
         * Standard and MREC must always pass them. refreshRateMillis has no default at any level,
         * so every banner unit states it, for example 30000 for 30 seconds.
         */
        sealed class Banner(
            id: String,
            name: String,
            bidResponseTimeoutMillis: Int,
            adapterLoadTimeoutMillis: Int,
            bidRequestMaxRetries: Int,
            val refreshRateMillis: Int,
            val autoRefreshDisabled: Boolean,
            arbiterEnabled: Boolean,
        ) : AdUnit(id, name, bidResponseTimeoutMillis, adapterLoadTimeoutMillis, bidRequestMaxRetries, arbiterEnabled) {

            class Standard(
                id: String,
                name: String,
                bidResponseTimeoutMillis: Int,
                adapterLoadTimeoutMillis: Int,
                bidRequestMaxRetries: Int,
                refreshRateMillis: Int,
                autoRefreshDisabled: Boolean = false,
                arbiterEnabled: Boolean = false,
            ) : Banner(id, name, bidResponseTimeoutMillis, adapterLoadTimeoutMillis, bidRequestMaxRetries, refreshRateMillis, autoRefreshDisabled, arbiterEnabled)

            /**
             * MREC takes exactly the same parameters as Standard, so only the type tells the two
             * banner kinds apart.
             */
            class MREC(
                id: String,
                name: String,
                bidResponseTimeoutMillis: Int,
                adapterLoadTimeoutMillis: Int,
                bidRequestMaxRetries: Int,
                refreshRateMillis: Int,
                autoRefreshDisabled: Boolean = false,
                arbiterEnabled: Boolean = false,
            ) : Banner(id, name, bidResponseTimeoutMillis, adapterLoadTimeoutMillis, bidRequestMaxRetries, refreshRateMillis, autoRefreshDisabled, arbiterEnabled)
        }

        class AppOpen(
            id: String,
            name: String,
            bidResponseTimeoutMillis: Int,
            adapterLoadTimeoutMillis: Int,
            bidRequestMaxRetries: Int,
            arbiterEnabled: Boolean = false,
        ) : AdUnit(id, name, bidResponseTimeoutMillis, adapterLoadTimeoutMillis, bidRequestMaxRetries, arbiterEnabled)

        class Native(
            id: String,
            name: String,
            bidResponseTimeoutMillis: Int,
            adapterLoadTimeoutMillis: Int,
            bidRequestMaxRetries: Int,
            arbiterEnabled: Boolean = false,
        ) : AdUnit(id, name, bidResponseTimeoutMillis, adapterLoadTimeoutMillis, bidRequestMaxRetries, arbiterEnabled)
    }

    /**
     * sendIntervalSeconds is in seconds, unlike the millisecond fields elsewhere, so the default
     * of 60 is one minute. The per-call flags are nullable Booleans, so null, meaning the config
     * did not set them, stays distinct from an explicit false.
     */
    internal data class MetricsConfig(
        val sendIntervalSeconds: Long = 60L,
        val maxQueueSize: Int = 300,
        val sampleRate: Double = 1.0,
        val sdkApiCallsEnabled: Boolean? = null,
        val networkCallsEnabled: Boolean? = null,
        val networkCallsBidReqEnabled: Boolean? = null,
        val networkCallsInitSdkReqEnabled: Boolean? = null,
        val networkCallsAdapterInitEnabled: Boolean? = null,
        val networkCallsAdapterLoadEnabled: Boolean? = null,
        val networkCallsAdapterErrorEnabled: Boolean? = null,
        val networkCallsTimeToFirstAdEnabled: Boolean? = null,
        val networkCallsBidTokenEnabled: Boolean? = null,
    )

    /**
     * test is an Int rather than a Boolean. Every field defaults to 0 or false, and Config falls
     * back to DeviceConfig() when none is given.
     */
    internal data class DeviceConfig(
        val test: Int = 0,
        val debug: Boolean = false,
        val cachedInitEnabled: Boolean = false,
        val optimisticLoadingEnabled: Boolean = false,
    )
}
