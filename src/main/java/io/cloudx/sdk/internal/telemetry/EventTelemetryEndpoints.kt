/*
 * Copies the nine per-event telemetry endpoint URLs from a Config into one value object, each of
 * which may be null.
 */
package io.cloudx.sdk.internal.telemetry

import io.cloudx.sdk.internal.config.Config

/**
 * Every URL is nullable, so a caller must handle a missing endpoint for any event kind.
 */
internal data class EventTelemetryEndpoints(
    val init: String?,
    val bidReq: String?,
    val loadSuccess: String?,
    val loss: String?,
    val impression: String?,
    val click: String?,
    val reward: String?,
    val error: String?,
    val adRevenue: String?,
) {
    companion object {
        /**
         * Maps each sdk*EndpointUrl field one to one, with no validation or rewriting.
         */
        fun create(config: Config): EventTelemetryEndpoints {
            return EventTelemetryEndpoints(
                init = config.sdkInitEndpointUrl,
                bidReq = config.sdkBidReqEndpointUrl,
                loadSuccess = config.sdkLoadSuccessEndpointUrl,
                loss = config.sdkLossEndpointUrl,
                impression = config.sdkImpressionEndpointUrl,
                click = config.sdkClickEndpointUrl,
                reward = config.sdkRewardEndpointUrl,
                error = config.sdkErrorEndpointUrl,
                adRevenue = config.sdkAdRevenueEndpointUrl,
            )
        }
    }
}
