/*
 * Wraps one network banner adapter. It builds the adapter with a listener that turns its callbacks
 * into tracker calls and events on a replaying shared flow, and keeps the loaded view. The view is
 * attached to a container only once. load() starts waiting on that flow before asking the adapter
 * to load, and resolves on the first Load or Error. destroy() sets an atomic flag that attach
 * checks at several points, cancels the main scope so queued emissions stop, and removes any
 * attached view through the main thread.
 */
package io.cloudx.sdk.internal.ads.banner

import android.os.Bundle
import android.view.View

import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.cloudXAdValues
import io.cloudx.sdk.internal.adapter.AdapterParamsFactory
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.util.tryExtractIlrdRevenueUsd

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class BannerAdapterWrapperImpl(
    override val adFormat: CloudXAdFormat,
    override val adUnitId: String,
    override val networkName: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    override val placement: String?,
    private val customData: String?,
    private val adLifecycleTracker: AdLifecycleTracker,
    private val adViewContainer: CXAdViewContainer,
    auctionPayload: String,
    bidPayload: String,
    arbiterAuctionPayload: String? = null,
    arbiterBidPayload: String? = null,
    createBannerAdapter: (listener: CloudXAdViewAdapterListener) -> CloudXAdViewAdapter,
) : BannerAdapterWrapper {

    override val adValues: Map<String, String> =
        cloudXAdValues(auctionPayload, bidPayload, arbiterAuctionPayload, arbiterBidPayload)

    private val logger = CXLogger.forComponent("BannerAdapterWrapper")
    private val scope = ThreadUtils.createMainScope("BannerAdapterWrapper")
    @Volatile
    internal var loadedView: View? = null

    @Volatile
    private var attachedView: View? = null
    /**
     * Replay of four lets a collector that subscribes late, such as the waiter in load(), still
     * see a Load or Error emitted before it began collecting.
     */
    internal val _event = MutableSharedFlow<BannerAdapterWrapperEvent>(replay = 4)
    /**
     * Updated only after the matching Error event has been emitted, so observers of the flow see
     * the event before the state changes.
     */
    internal val _lastErrorEvent = MutableStateFlow<CloudXError?>(null)

    override val event: SharedFlow<BannerAdapterWrapperEvent> = _event.asSharedFlow()
    override val lastErrorEvent: StateFlow<CloudXError?> = _lastErrorEvent.asStateFlow()

    private fun createAdapterListener(): CloudXAdViewAdapterListener = object : CloudXAdViewAdapterListener {

        // safety net: if onAdImpression arrives before onAdLoaded (shouldn't happen but just in case)
        @Volatile
        var loadDelivered = false

        override fun onAdError(error: CloudXError, extraInfo: Bundle?) {
            adLifecycleTracker.trackError(error)
            scope.launch {
                _event.emit(BannerAdapterWrapperEvent.Error(error))
                _lastErrorEvent.value = error
            }
        }

        override fun onAdDisplayed(extraInfo: Bundle?) {
            scope.launch { _event.emit(BannerAdapterWrapperEvent.Show) }
        }

        override fun onAdImpression(extraInfo: Bundle?) {
            // If the impression arrives before the load, track it separately.
            if (!loadDelivered) {
                adLifecycleTracker.trackImpressionBeforeLoad(placement, customData)
            }
            val revenue = extractIlrdRevenue(extraInfo)
            // Tracking runs right away on the callback's thread, while the event emission is
            // posted to the main scope. The revenue is null when extraInfo is missing or
            // extraction fails.
            adLifecycleTracker.trackImpression(placement, customData, revenue)
            scope.launch { _event.emit(BannerAdapterWrapperEvent.Impression) }
        }

        override fun onAdHidden(extraInfo: Bundle?) {
            scope.launch { _event.emit(BannerAdapterWrapperEvent.Hide) }
        }

        override fun onAdClicked(extraInfo: Bundle?) {
            adLifecycleTracker.trackClick(placement, customData)
            scope.launch { _event.emit(BannerAdapterWrapperEvent.Click) }
        }

        override fun onAdCollapsed(extraInfo: Bundle?) {
            scope.launch { _event.emit(BannerAdapterWrapperEvent.Collapsed) }
        }

        override fun onAdExpanded(extraInfo: Bundle?) {
            scope.launch { _event.emit(BannerAdapterWrapperEvent.Expanded) }
        }

        override fun onAdLoaded(view: View, extraInfo: Bundle?) {
            // Set synchronously, before the launched coroutine runs, so an impression that follows
            // right after is not counted as arriving before the load.
            loadDelivered = true
            scope.launch {
                // The view is stored before Load is emitted, so a collector reacting to Load can
                // attach it.
                loadedView = view
                _event.emit(BannerAdapterWrapperEvent.Load)
            }
        }
    }

    private val destroyed = AtomicBoolean(false)

    /**
     * Created last so that every field the listener touches is already initialized, even if the
     * adapter calls back during construction.
     */
    private val bannerAdapter = createBannerAdapter(createAdapterListener())

    /**
     * Extracts ILRD revenue (in USD) from extraInfo bundle.
     *
     * @param extraInfo Bundle containing ILRD event data.
     * @return Revenue in USD, or null if extraInfo is null or extraction fails.
     */
    private fun extractIlrdRevenue(extraInfo: Bundle?): Double? {
        return extraInfo?.tryExtractIlrdRevenueUsd(logger)
    }

    override fun attachToAdViewContainer() {
        // Attaching needs a loaded view, happens at most once, and never starts after destroy.
        if (destroyed.get()) return
        val v = loadedView ?: return
        if (attachedView != null) return
        // Claiming the slot before adding the view makes a repeated call return early at the check
        // above.
        attachedView = v

        // если уже уничтожились — ничего не аттачим
        if (destroyed.get()) {
            attachedView = null
            return
        }

        adViewContainer.onAdd(v)

        // если destroy случился между проверкой и add — убираем child
        if (destroyed.get()) {
            attachedView = null
            adViewContainer.onRemove(v)
            return
        }

        // A failing adapter hook is only logged, and the view stays in the container.
        try {
            bannerAdapter.onAttachedToAdViewContainer()
        } catch (e: Exception) {
            logger.e("onAttachedToAdViewContainer failed", e)
        }
    }

    override fun destroy() {
        // getAndSet makes destroy run once, and later calls return immediately.
        if (destroyed.getAndSet(true)) return

        // Stop all future emissions from scope-based listeners/state.
        scope.cancel()

        bannerAdapter.destroy()

        // Captured before clearing the fields so the view can still be removed from the container.
        val v = attachedView

        attachedView = null
        loadedView = null

        if (v != null) {
            // Removal is routed through the main thread, and the view is cleared from the fields
            // above regardless of when this runs.
            ThreadUtils.runOnMain {
                adViewContainer.onRemove(v)
            }
        }
    }

    override suspend fun load(): CXResult<Unit> {
        // Waiting starts before the adapter is asked to load, so a fast callback is not missed.
        val awaitResult = scope.async {
            event.first { it is BannerAdapterWrapperEvent.Load || it is BannerAdapterWrapperEvent.Error }
        }
        bannerAdapter.load(AdapterParamsFactory.createLoadParams())
        // If destroy cancels the scope while waiting, this await throws a cancellation exception
        // instead of returning an event.
        val loadEvent = awaitResult.await()
        // An Error event becomes a failure carrying that error, and a Load event becomes a
        // success.
        return when (loadEvent) {
            is BannerAdapterWrapperEvent.Error -> loadEvent.error.toFailure()
            else -> Unit.toSuccess()
        }
    }
}
