/*
 * Wraps a network interstitial adapter. Its listener callbacks become events on a main-thread
 * coroutine scope, and clicks, impressions and errors are recorded in the lifecycle tracker. The
 * adapter is built during construction with a listener made here, so its callbacks go through this
 * wrapper. load() listens for the first Load or Error event, starts the adapter load and turns
 * that event into a result. show() stores placement and custom data so later click and impression
 * reports carry them, and destroy() cancels the scope before destroying the adapter.
 */
package io.cloudx.sdk.internal.ads.fullscreen.interstitial

import android.app.Activity
import android.os.Bundle
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.internal.cloudXAdValues
import io.cloudx.sdk.internal.adapter.AdapterParamsFactory
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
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

internal class InterstitialAdapterWrapperImpl(
    override val adUnitId: String,
    override val networkName: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    private val adLifecycleTracker: AdLifecycleTracker,

    auctionPayload: String,
    bidPayload: String,
    arbiterAuctionPayload: String? = null,
    arbiterBidPayload: String? = null,

    createInterstitialAdapter: (CloudXInterstitialAdapterListener) -> CloudXInterstitialAdapter
) : InterstitialAdapterWrapper {

    override val adFormat = CloudXAdFormat.INTERSTITIAL

    override val adValues: Map<String, String> =
        cloudXAdValues(auctionPayload, bidPayload, arbiterAuctionPayload, arbiterBidPayload)
    override var placement: String? = null
    private var customData: String? = null
    private val scope = ThreadUtils.createMainScope("InterstitialAdapterWrapper")

    /**
     * With no replay or buffer, an emission that no collector is waiting for is dropped, so load()
     * must start collecting before events arrive.
     */
    private val _event: MutableSharedFlow<InterstitialAdapterWrapperEvent> = MutableSharedFlow()
    internal val _lastErrorEvent: MutableStateFlow<CloudXError?> = MutableStateFlow(null)

    override val event: SharedFlow<InterstitialAdapterWrapperEvent> = _event
    override val lastErrorEvent: StateFlow<CloudXError?>
        get() = _lastErrorEvent

    /**
     * Declared after scope and the flows because Kotlin initializes properties in order, and
     * listener callbacks rely on both existing.
     */
    private val interstitialAdapter: CloudXInterstitialAdapter =
        createInterstitialAdapter(createAdapterListener())

    private fun createAdapterListener() =
        object : CloudXInterstitialAdapterListener {
            override fun onAdClicked(extraInfo: Bundle?) {
                // Tracking runs at once on the callback's thread, while the event is emitted later
                // in the scope; placement and customData stay null until show() sets them.
                adLifecycleTracker.trackClick(placement, customData)
                scope.launch { _event.emit(InterstitialAdapterWrapperEvent.Click) }
            }

            override fun onAdDisplayed(extraInfo: Bundle?) {
                scope.launch { _event.emit(InterstitialAdapterWrapperEvent.Show) }
            }

            override fun onAdError(
                error: CloudXError, extraInfo: Bundle?
            ) {
                adLifecycleTracker.trackError(error)
                // The event is emitted before lastErrorEvent is updated, so a collector reacting
                // to Error may still read the previous value.
                scope.launch {
                    _event.emit(InterstitialAdapterWrapperEvent.Error(error))
                    _lastErrorEvent.value = error
                }
            }

            override fun onAdHidden(extraInfo: Bundle?) {
                scope.launch { _event.emit(InterstitialAdapterWrapperEvent.Hide) }
            }

            override fun onAdImpression(extraInfo: Bundle?) {
                adLifecycleTracker.trackImpression(placement, customData)
                scope.launch { _event.emit(InterstitialAdapterWrapperEvent.Impression) }
            }

            override fun onAdLoaded(extraInfo: Bundle?) {
                scope.launch { _event.emit(InterstitialAdapterWrapperEvent.Load) }
            }
        }

    override fun destroy() {
        // Cancelling the scope also cancels a pending load(), whose await then throws a
        // cancellation instead of returning a result.
        scope.cancel()
        interstitialAdapter.destroy()
    }

    override val isAdReady: Boolean get() = interstitialAdapter.isAdReady()

    override suspend fun load(): CXResult<Unit> {
        // Waits for the first Load or Error event reported by the adapter.
        val loadJob = scope.async {
            event.first { it is InterstitialAdapterWrapperEvent.Load || it is InterstitialAdapterWrapperEvent.Error }
        }

        interstitialAdapter.load(AdapterParamsFactory.createLoadParams())

        // There is no timeout here: this suspends until the adapter reports Load or Error, or the
        // scope is cancelled.
        return when (val result = loadJob.await()) {
            is InterstitialAdapterWrapperEvent.Error -> result.error.toFailure()
            else -> Unit.toSuccess()
        }
    }

    override fun show(
        activity: Activity, placement: String?, customData: String?
    ) {
        // Set before calling the adapter so that click and impression callbacks fired during
        // display report these values.
        this.placement = placement
        this.customData = customData
        interstitialAdapter.show(AdapterParamsFactory.createShowParams(activity))
    }
}
