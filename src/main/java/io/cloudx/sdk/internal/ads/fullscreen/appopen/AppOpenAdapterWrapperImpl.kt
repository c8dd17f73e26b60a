/*
 * Wraps a network app-open adapter, built by the supplied factory around a listener from this
 * class, and turns its callbacks into one shared stream of load, show, hide, impression, click and
 * error events. Each callback relaunches on a main-thread scope before it emits. Clicks,
 * impressions and errors also go to the lifecycle tracker. load() starts listening for the first
 * Load or Error, then calls the adapter on the thread it asks for. show() records the placement
 * and custom data that later tracking reads.
 */
package io.cloudx.sdk.internal.ads.fullscreen.appopen

import android.app.Activity
import android.os.Bundle
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXAdapterThreadRequirement
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
import io.cloudx.sdk.internal.adapter.AdapterParamsFactory
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.fullscreen.appopen.AppOpenAdapterWrapperEvent.Click
import io.cloudx.sdk.internal.ads.fullscreen.appopen.AppOpenAdapterWrapperEvent.Error
import io.cloudx.sdk.internal.ads.fullscreen.appopen.AppOpenAdapterWrapperEvent.Hide
import io.cloudx.sdk.internal.ads.fullscreen.appopen.AppOpenAdapterWrapperEvent.Impression
import io.cloudx.sdk.internal.ads.fullscreen.appopen.AppOpenAdapterWrapperEvent.Load
import io.cloudx.sdk.internal.ads.fullscreen.appopen.AppOpenAdapterWrapperEvent.Show
import io.cloudx.sdk.internal.cloudXAdValues
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.util.withIOContext
import io.cloudx.sdk.internal.util.withMainContext
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class AppOpenAdapterWrapperImpl(
    override val adUnitId: String,
    override val networkName: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    private val adLifecycleTracker: AdLifecycleTracker,
    auctionPayload: String,
    bidPayload: String,
    arbiterAuctionPayload: String? = null,
    arbiterBidPayload: String? = null,
    createAppOpenAdapter: (CloudXAppOpenAdapterListener) -> CloudXAppOpenAdapter,
) : AppOpenAdapterWrapper {

    /**
     * Set only by show(), so a click or impression reported before any show is tracked with null.
     */
    private var customData: String? = null

    override var placement: String? = null
        private set

    override val adFormat: CloudXAdFormat = CloudXAdFormat.APP_OPEN
    override val adValues: Map<String, String> = cloudXAdValues(auctionPayload, bidPayload, arbiterAuctionPayload, arbiterBidPayload)

    private val scope = ThreadUtils.createMainScope("AppOpenAdapterWrapper")

    private val _event =
        MutableSharedFlow<AppOpenAdapterWrapperEvent>()
    override val event: SharedFlow<AppOpenAdapterWrapperEvent> =
        _event

    private val _lastErrorEvent = MutableStateFlow<CloudXError?>(null)
    override val lastErrorEvent: StateFlow<CloudXError?> = _lastErrorEvent

    /**
     * Declared after the scope and the flows because the listener uses them; an adapter that
     * called back while being created would otherwise reach uninitialized fields.
     */
    private val appOpenAdapter: CloudXAppOpenAdapter = createAppOpenAdapter(createAdapterListener())

    private fun createAdapterListener(): CloudXAppOpenAdapterListener = object : CloudXAppOpenAdapterListener {

        override fun onAdLoaded(extraInfo: Bundle?) {
            scope.launch { _event.emit(Load) }
        }

        override fun onAdHidden(extraInfo: Bundle?) {
            scope.launch { _event.emit(Hide) }
        }

        override fun onAdError(error: CloudXError, extraInfo: Bundle?) {
            adLifecycleTracker.trackError(error)
            scope.launch {
                _event.emit(Error(error))
                // The error is emitted first, so collectors of event see it before lastErrorEvent
                // changes; the stored value stays until the next error replaces it.
                _lastErrorEvent.value = error
            }
        }

        override fun onAdClicked(extraInfo: Bundle?) {
            adLifecycleTracker.trackClick(placement, customData)
            scope.launch { _event.emit(Click) }
        }

        override fun onAdDisplayed(extraInfo: Bundle?) {
            scope.launch { _event.emit(Show) }
        }

        override fun onAdImpression(extraInfo: Bundle?) {
            adLifecycleTracker.trackImpression(placement, customData)
            scope.launch { _event.emit(Impression) }
        }
    }

    /**
     * Cancelling the scope first means callbacks fired during or after the adapter's destroy
     * launch into a cancelled scope and emit nothing.
     */
    override fun destroy() {
        scope.cancel()
        appOpenAdapter.destroy()
    }

    override val isAdReady: Boolean
        get() = appOpenAdapter.isAdReady

    override suspend fun load(): CXResult<Unit> {
        // Wait for the first load result (success or error) emitted by the adapter listener.
        val evtJob = scope.async {
            event.first { it is Load || it is Error }
        }
        val params = AdapterParamsFactory.createLoadParams()
        // Any other requirement runs load on the caller's own context.
        when (appOpenAdapter.loadThreadRequirement) {
            CloudXAdapterThreadRequirement.BACKGROUND -> withIOContext { appOpenAdapter.load(params) }
            CloudXAdapterThreadRequirement.MAIN -> withMainContext { appOpenAdapter.load(params) }
            else -> appOpenAdapter.load(params)
        }
        // The filter above lets only Load or Error through, so every result that is not Error here
        // means a successful load.
        return when (val event = evtJob.await()) {
            is Error -> event.error.toFailure()
            else -> Unit.toSuccess()
        }
    }

    override fun show(activity: Activity, placement: String?, customData: String?) {
        // Overwritten on each call, so a second show replaces the values that later click and
        // impression tracking report.
        this.placement = placement
        this.customData = customData
        appOpenAdapter.show(
            AdapterParamsFactory.createShowParams(activity)
        )
    }
}
