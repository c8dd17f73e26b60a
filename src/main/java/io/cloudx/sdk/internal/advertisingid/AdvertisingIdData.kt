package io.cloudx.sdk.internal.advertisingid

/**
 * Data class representing advertising ID information for device identification
 */
internal data class AdvertisingIdData(
    /**
     * The advertising ID of the device.
     */
    val advertisingId: String,

    /**
     * Indicates whether the user has opted out of personalized advertising.
     */
    val isLimitAdTrackingEnabled: Boolean
)
