/*
 * Closed set of events a rewarded adapter wrapper reports; only Error and Reward carry data, while
 * the other five are singleton objects that are matched by identity.
 */
package io.cloudx.sdk.internal.ads.fullscreen.rewarded

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXReward

sealed class RewardedAdapterWrapperEvent {
    object Click : RewardedAdapterWrapperEvent()
    data class Error(val error: CloudXError) : RewardedAdapterWrapperEvent()
    object Hide : RewardedAdapterWrapperEvent()
    object Impression : RewardedAdapterWrapperEvent()
    object Load : RewardedAdapterWrapperEvent()
    data class Reward(val reward: CloudXReward) : RewardedAdapterWrapperEvent()
    object Show : RewardedAdapterWrapperEvent()
}
