/*
 * Holds one revenue event as a provider publishes it, with a time, a platform name and optional
 * details that are null when unknown; adFormat is the parsed form of rawAdFormat, when that is
 * recognized.
 */
package io.cloudx.sdk.internal.ilrd.model

import io.cloudx.sdk.internal.AdType

internal data class IlrdProviderEvent(
    val timestamp: Long,
    val platform: String,
    val revenue: Double?,
    val currencyCode: String?,
    val precision: String?,
    val countryCode: String?,
    val networkName: String?,
    val adUnitId: String?,
    val thirdPartyAdPlacementId: String?,
    val rawAdFormat: String?,
    val adFormat: AdType?,
    val creativeId: String?,
    val networkPlacement: String?,
    val userSegment: String?,
    val id: String?,
)
