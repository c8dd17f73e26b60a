/*
 * Wraps a rewarded network adapter so that each of its listener callbacks becomes an event on a
 * shared flow, emitted from a main-thread scope. Clicks, impressions, rewards and errors are also
 * recorded with the lifecycle tracker. load is a suspend call that returns once the first Load or
 * Error event arrives. show stores placement and customData before delegating, so that later
 * tracking calls carry them, and destroy cancels the scope before destroying the adapter.
 */
package io.cloudx.sdk.internal.ads.fullscreen.rewarded

import android.app.Activity
import android.os.Bundle
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXNativeAd
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener
import io.cloudx.sdk.internal.adapter.AdapterParamsFactory
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.cloudXAdValues
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.toSuccess
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class RewardedAdapterWrapperImpl(
    override val adUnitId: String,
    override val networkName: String,
    override val networkPlacement: String?,
    override val revenue: Double,

    private val adLifecycleTracker: AdLifecycleTracker,

    auctionPayload: String,
    bidPayload: String,
    arbiterAuctionPayload: String? = null,
    arbiterBidPayload: String? = null,
    createRewardedAdapter: (listener: CloudXRewardedAdapterListener) -> CloudXRewardedAdapter
) : RewardedAdapterWrapper {

    /**
     * Stays null until show is called; the listener reads it each time a callback arrives.
     */
    override var placement: String? =  null
        private set

    private var customData : String? = null

    override val adFormat: CloudXAdFormat = CloudXAdFormat.REWARDED
    /**
     * Computed once at construction from the four payloads; the arbiter payloads default to null.
     */
    override val adValues: Map<String, String> = cloudXAdValues(auctionPayload, bidPayload,arbiterAuctionPayload,arbiterBidPayload)

    private val scope = ThreadUtils.createMainScope("RewardedAdapterWrapper")

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted with no collector is lost.
     */
    private val _event =
        MutableSharedFlow<RewardedAdapterWrapperEvent>() // UI thread for sure (backed by Jobs)
    /**
     * Holds the most recent adapter error, set only after that error has been emitted on the event
     * flow.
     */
    private val _lastErrorEvent = MutableStateFlow<io.cloudx.sdk.CloudXError?>(null)

    override val event: SharedFlow<RewardedAdapterWrapperEvent> = _event
    override val lastErrorEvent: StateFlow<CloudXError?> = _lastErrorEvent

    /**
     * Built during construction and given the listener, so any callback fires only after the
     * fields declared above it are initialised.
     */
    private val rewardedAdapter = createRewardedAdapter(createAdapterListener())

    private fun createAdapterListener(): CloudXRewardedAdapterListener {
        return object : CloudXRewardedAdapterListener {
            override fun onAdClicked(extraInfo: Bundle?) {
                // Tracking runs synchronously on the callback thread, and only the event emission
                // is moved onto the main scope.
                adLifecycleTracker.trackClick(placement, customData)
                scope.launch {
                    _event.emit(RewardedAdapterWrapperEvent.Click)
                }
            }

            override fun onAdDisplayed(extraInfo: Bundle?) {
                scope.launch {
                    _event.emit(RewardedAdapterWrapperEvent.Show)
                }
            }

            override fun onAdError(error: CloudXError, extraInfo: Bundle?) {
                adLifecycleTracker.trackError(error)
                scope.launch {
                    _event.emit(RewardedAdapterWrapperEvent.Error(error))
                    // Because emit suspends, this value updates only after collectors have
                    // received the Error event.
                    _lastErrorEvent.value = error
                }
            }

            override fun onAdHidden(extraInfo: Bundle?) {
                scope.launch {
                    _event.emit(RewardedAdapterWrapperEvent.Hide)
                }
            }

            override fun onAdImpression(extraInfo: Bundle?) {
                adLifecycleTracker.trackImpression(placement, customData)
                scope.launch {
                    _event.emit(RewardedAdapterWrapperEvent.Impression)
                }
            }

            override fun onAdLoaded(extraInfo: Bundle?) {
                scope.launch {
                    _event.emit(RewardedAdapterWrapperEvent.Load)
                }
            }

            override fun onUserRewarded(reward: CloudXReward, extraInfo: Bundle?) {
                adLifecycleTracker.trackReward(reward, placement, customData)
                scope.launch {
                    _event.emit(RewardedAdapterWrapperEvent.Reward(reward))
                }
            }
        }
    }

    override fun destroy() {
        // Cancelling first stops any pending emissions and any awaiting load before the adapter is
        // torn down.
        scope.cancel()
        rewardedAdapter.destroy()
    }

    override fun getNativeAd(): CloudXNativeAd? {
        return super.getNativeAd()
    }

    override fun isAdReady(): Boolean {
        return rewardedAdapter.isAdReady()
    }

    override suspend fun load(): CXResult<Unit> {
        // Start listening before sending the request so the Load/Error event is not missed
        val evtJob = scope.async {
            // The first Load or Error event ends the wait; Show, Click and other events are
            // skipped.
            event.first { it is RewardedAdapterWrapperEvent.Load || it is RewardedAdapterWrapperEvent.Error }
        }
        rewardedAdapter.load(
            loadParams = AdapterParamsFactory.createLoadParams()
        )
        // An Error event becomes a failure carrying its CloudXError, and a Load event becomes
        // success; if the scope is cancelled, await throws instead.
        return when (val event = evtJob.await()) {
            is RewardedAdapterWrapperEvent.Error -> {
                event.error.toFailure()
            }

            else -> Unit.toSuccess()
        }
    }

    override fun show(activity: Activity, placement: String?, customData:String?) {
        // These are stored before show is delegated, because impression, click and reward
        // callbacks can fire during or after showing.
        this.placement = placement
        this.customData = customData
        rewardedAdapter.show(AdapterParamsFactory.createShowParams(activity))
    }
}
