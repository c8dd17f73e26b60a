/*
 * Wraps one network's native ad adapter and turns its listener callbacks into a shared event
 * stream, an error state and a stored loaded ad. Each callback hands its event to a coroutine on a
 * wrapper-owned scope, and load waits on that stream for the first load or error result. Clicks,
 * errors and impressions are also reported to the lifecycle tracker. Calling destroy cancels the
 * scope, which ends pending emissions and any load still waiting.
 */
package io.cloudx.sdk.internal.ads.nativead

import android.os.Bundle
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXNativeAd
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener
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

internal class NativeAdapterWrapperImpl(
    override val adFormat: CloudXAdFormat,
    override val adUnitId: String,
    override val networkName: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    override val placement: String?,
    private val adLifecycleTracker: AdLifecycleTracker,
    auctionPayload: String,
    bidPayload: String,
    arbiterAuctionPayload: String? = null,
    arbiterBidPayload: String? = null,
    createNativeAdapter: (CloudXNativeAdAdapterListener) -> CloudXNativeAdAdapter,
) : NativeAdapterWrapper {

    private val scope = ThreadUtils.createMainScope("NativeAdapterWrapper")

    // Internal backing
    private val _event = MutableSharedFlow<NativeAdapterWrapperEvent>()
    /**
     * Holds the most recent adapter error; it is updated only after the Error event has been
     * emitted.
     */
    private val _lastErrorEvent = MutableStateFlow<CloudXError?>(null)
    /**
     * Written only inside the load callback's coroutine, just before NativeAdLoaded goes out.
     */
    override var loadedNativeAd: CloudXNativeAd? = null
        private set

    override val event: SharedFlow<NativeAdapterWrapperEvent> = _event
    override val lastErrorEvent: StateFlow<CloudXError?> = _lastErrorEvent
    override val adValues: Map<String, String> =
        cloudXAdValues(auctionPayload, bidPayload, arbiterAuctionPayload, arbiterBidPayload)

    /**
     * Created last, so that a callback fired during adapter creation finds the scope and flows
     * already initialized.
     */
    private val nativeAdapter: CloudXNativeAdAdapter = createNativeAdapter(createAdapterListener())

    override val nativeAd: CloudXNativeAd?
        get() = loadedNativeAd

    /**
     * Cancelling first stops queued emissions before the adapter itself is torn down.
     */
    override fun destroy() {
        scope.cancel()
        nativeAdapter.destroy()
    }

    private fun createAdapterListener(): CloudXNativeAdAdapterListener {
        return object : CloudXNativeAdAdapterListener {
            /**
             * Set directly in the load callback rather than in its coroutine, so an impression
             * reported right after the load does not wait on dispatch to see it.
             */
            @Volatile var loadDelivered = false

            override fun onAdClicked(extraInfo: Bundle?) {
                adLifecycleTracker.trackClick()
                scope.launch {
                    _event.emit(NativeAdapterWrapperEvent.Click)
                }
            }

            override fun onAdClosed(extraInfo: Bundle?) {
                scope.launch {
                    _event.emit(NativeAdapterWrapperEvent.Closed)
                }
            }

            override fun onAdError(error: CloudXError, extraInfo: Bundle?) {
                adLifecycleTracker.trackError(error)
                scope.launch {
                    _event.emit(NativeAdapterWrapperEvent.Error(error))
                    _lastErrorEvent.value = error
                }
            }

            override fun onAdExpired(extraInfo: Bundle?) {
                scope.launch {
                    _event.emit(NativeAdapterWrapperEvent.Expired)
                }
            }

            override fun onAdImpression(extraInfo: Bundle?) {
                // An impression that comes before any load callback is also reported to the
                // tracker separately.
                if (!loadDelivered) {
                    adLifecycleTracker.trackImpressionBeforeLoad()
                }
                adLifecycleTracker.trackImpression()
                scope.launch {
                    _event.emit(NativeAdapterWrapperEvent.Impression(extraInfo))
                }
            }

            override fun onNativeAdLoaded(nativeAd: CloudXNativeAd, extraInfo: Bundle?) {
                loadDelivered = true
                scope.launch {
                    // Storing the ad first lets collectors read nativeAd as soon as they receive
                    // NativeAdLoaded.
                    loadedNativeAd = nativeAd // Store the ad before emitting event
                    _event.emit(NativeAdapterWrapperEvent.NativeAdLoaded(nativeAd, extraInfo))
                }
            }
        }
    }

    override suspend fun load(): CXResult<Unit> {
        // The event flow keeps no replay, so the collector starts before the adapter is asked to
        // load; otherwise a result emitted before anyone collects would be lost.
        val evtJob = scope.async {
            event.first {
                it is NativeAdapterWrapperEvent.NativeAdLoaded
                        || it is NativeAdapterWrapperEvent.Error
            }
        }

        nativeAdapter.load(AdapterParamsFactory.createLoadParams())

        // Click, Closed, Expired and Impression events are skipped; only the first NativeAdLoaded
        // or Error ends the wait.
        val result = evtJob.await()

        // A NativeAdLoaded event becomes Success(Unit), and an Error event becomes a failure
        // carrying its CloudXError.
        return if (result is NativeAdapterWrapperEvent.Error) {
            result.error.toFailure()
        } else {
            Unit.toSuccess()
        }
    }
}
