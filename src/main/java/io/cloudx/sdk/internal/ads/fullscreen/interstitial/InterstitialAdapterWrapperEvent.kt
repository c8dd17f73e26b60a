/*
 * Defines the events an interstitial adapter wrapper can report. Load, Show, Hide, Click and
 * Impression carry no data, while Error carries the CloudXError that caused it.
 */
package io.cloudx.sdk.internal.ads.fullscreen.interstitial

import io.cloudx.sdk.CloudXError

/**
 * Events emitted by the interstitial adapter listener.
 */
sealed class InterstitialAdapterWrapperEvent {
    object Load : InterstitialAdapterWrapperEvent()
    object Show : InterstitialAdapterWrapperEvent()
    object Hide : InterstitialAdapterWrapperEvent()
    object Click : InterstitialAdapterWrapperEvent()
    object Impression : InterstitialAdapterWrapperEvent()
    data class Error(val error: CloudXError) : InterstitialAdapterWrapperEvent()
}
