/*
 * Implements the public rewarded ad API by passing every call to a FullscreenAdManager set up for
 * the REWARDED format. The event-mapping lambda runs with the wrapper event as its receiver and
 * the ad as its argument. It returns the matching FullscreenAdEvent, or null for events that have
 * no fullscreen counterpart. The listener setters store the value and also push it into the
 * manager, so a listener given to this class reaches both the reward path here and the manager's
 * own callbacks.
 */
package io.cloudx.sdk.internal.ads.fullscreen.rewarded

import android.app.Activity
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXRewardedAd
import io.cloudx.sdk.CloudXRewardedListener
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdEvent
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdManager

class RewardedManager(
    private val adUnitId: String,
    private val adLoader: AdLoader<RewardedAdapterWrapper>
) : CloudXRewardedAd {

    val fullscreenAdManager = FullscreenAdManager<RewardedAdapterWrapper, RewardedAdapterWrapperEvent>(
        "RewardedManager",
        adUnitId,
        CloudXAdFormat.REWARDED,
        adLoader,
        { cloudXAd ->
            // Maps wrapper events to fullscreen events; rewards are delivered directly to the listener.
            when (this) {
                RewardedAdapterWrapperEvent.Show -> FullscreenAdEvent.Show
                RewardedAdapterWrapperEvent.Impression -> FullscreenAdEvent.Impression
                is RewardedAdapterWrapperEvent.Reward -> {
                    // The listener is read when the reward event arrives, not when the ad loads,
                    // so a listener swapped in after load still gets the reward; with no listener
                    // set, the reward is dropped.
                    listener?.onUserRewarded(cloudXAd, reward)
                    null
                }

                RewardedAdapterWrapperEvent.Hide -> FullscreenAdEvent.Hide
                is RewardedAdapterWrapperEvent.Click -> FullscreenAdEvent.Click
                else -> null
            }
        }
    )

    override fun setExtraParameter(key: String, value: Any?) {
        fullscreenAdManager.setExtraParameter(key, value)
    }

    override fun isAdReady(): Boolean = fullscreenAdManager.isAdReady()

    override fun load() = fullscreenAdManager.load()

    override fun show(activity: Activity, placement: String?, customData: String?) =
        fullscreenAdManager.show(activity, placement, customData)

    override fun destroy() = fullscreenAdManager.destroy()

    /**
     * The backing field keeps the getter returning the last value set, and each assignment,
     * including null, is forwarded to the manager.
     */
    override var revenueListener: CloudXAdRevenueListener? = null
        set(value) {
            field = value
            fullscreenAdManager.setRevenueListener(value)
        }

    override var listener: CloudXRewardedListener? = null
        set(value) {
            field = value
            fullscreenAdManager.setListener(value)
        }
}
