/*
 * Builds a NativeManager for a native ad unit and resolves the network adapter that renders a
 * winning bid. createNativeManager chains a per-unit BidApi into an AuctionCoordinator, then an
 * AdLoader, then the manager. The coordinator gets a closure that, for each set of bid params it
 * supplies, creates a fresh AdLifecycleTracker and a NativeAdapterWrapperImpl. That wrapper in
 * turn reaches createAdapter through its own lambda. The session, event and metrics trackers and
 * the signals provider are shared by every manager this factory builds.
 */
package io.cloudx.sdk.internal.ads.nativead

import android.content.Context
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterFactory
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.adapter.AdapterParamsFactory
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.ads.AdapterParams
import io.cloudx.sdk.internal.ads.AuctionCoordinator
import io.cloudx.sdk.internal.bid.BidApi
import io.cloudx.sdk.internal.bid.BidResponseOverrideLoaderFactory
import io.cloudx.sdk.internal.bid.BidSignalsProvider
import io.cloudx.sdk.internal.config.Config
import io.cloudx.sdk.internal.config.isArbiterEnabledFor
import io.cloudx.sdk.internal.initialization.AdapterFactories
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker
import io.cloudx.sdk.internal.toCloudXAdFormat

internal class NativeManagerFactory(
    context: Context,
    private val appKey: String,
    private val config: Config,
    private val adapterFactories: AdapterFactories,
    internal val sessionMetricsTracker: SessionMetricsTracker,
    internal val eventTelemetryTracker: EventTelemetryTracker,
    internal val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val bidSignalsProvider: BidSignalsProvider,
) {
    /**
     * Keeping the application context instead of the caller's context stops an Activity from being
     * held alive by the factory and by every BidApi and adapter it creates.
     */
    private val appContext = context.applicationContext

    /**
     * Called only through the lambda given to each NativeAdapterWrapperImpl, with the listener
     * that wrapper supplies.
     */
    internal fun createAdapter(
        adapterParams: AdapterParams,
        localExtras: Map<String, Any>,
        listener: CloudXNativeAdAdapterListener,
    ): CloudXNativeAdAdapter {
        val network = adapterParams.bid.adNetwork
        // A network with no registered entry yields null and ends in error(), an
        // IllegalStateException. A registered value of another type would throw ClassCastException
        // at the cast instead.
        val adapterFactory = adapterFactories.nativeAds[network] as CloudXNativeAdAdapterFactory?
            ?: error(
                "No native ad adapter factory registered for '${network.networkName}'. " +
                "Ensure the ${network.networkName} adapter module is included as a dependency " +
                "and registers a native ad factory."
            )
        // The bid's adm and adapterExtras come from the auction. The localExtras come from the
        // publisher's provider, read when this adapter is created.
        return adapterFactory.create(
            AdapterParamsFactory.createNativeParams(
                context = appContext,
                adUnitId = adapterParams.adUnitId,
                bidAdm = adapterParams.bid.adm,
                adapterExtras = adapterParams.bid.adapterExtras,
                localExtras = localExtras,
                listener = listener,
                logTag = "${adapterParams.bid.adNetwork}NativeAdapter",
            )
        )
    }

    @Suppress("LongParameterList")
    fun createNativeManager(
        adUnit: Config.AdUnit.Native,
        placementProvider: () -> String,
        customDataProvider: () -> String,
        pubBidRequestExtrasProvider: () -> Map<String, Any>,
        adapterLocalExtrasProvider: () -> Map<String, Any>,
    ): NativeManager {
        // Each manager gets its own BidApi, which takes its timeout and retry count from this ad
        // unit and its endpoint from the shared config.
        val bidApi = BidApi(
            context = appContext,
            auctionEndpointUrl = config.auctionEndpointUrl,
            bidRequestTimeoutMillis = adUnit.bidResponseTimeoutMillis,
            bidRequestMaxRetries = adUnit.bidRequestMaxRetries,
            eventsTelemetry = eventTelemetryTracker,
            bidResponseOverrideLoader = BidResponseOverrideLoaderFactory.create(appContext),
        )
        // placementProvider is read when a wrapper is built, so each wrapper keeps the placement
        // current at that moment. adapterLocalExtrasProvider is read later, only when the wrapper
        // asks for its adapter. The tracker is keyed by the auction id, ad unit and bid of the
        // params passed in.
        val auctionCoordinator = AuctionCoordinator(
            appKey = appKey,
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            adUnitFormat = AdType.Native,
            bidSignalsProvider = bidSignalsProvider,
            pubBidRequestExtrasProvider = pubBidRequestExtrasProvider,
            arbiterFeatureEnabled = config.isArbiterEnabledFor(adUnit),
            bidApi = bidApi,
            eventsTelemetry = eventTelemetryTracker,
            metricsTelemetry = metricsTelemetryTracker,
            adapterWrapperCreator = { params ->
                val tracker = AdLifecycleTracker(
                    sessionMetricsTracker,
                    eventTelemetryTracker,
                    metricsTelemetryTracker,
                    params.auctionId,
                    params.adUnitId,
                    params.bid,
                    AdType.Native,
                    params.auctionPayload,
                )
                NativeAdapterWrapperImpl(
                    adFormat = AdType.Native.toCloudXAdFormat(),
                    adUnitId = params.adUnitId,
                    networkName = params.bid.networkNameRaw,
                    networkPlacement = params.bid.networkPlacement,
                    revenue = params.revenue,
                    placement = placementProvider.invoke(),
                    adLifecycleTracker = tracker,
                    auctionPayload = params.auctionPayload,
                    bidPayload = params.bid.bidPayload,
                    arbiterAuctionPayload = params.arbiterAuctionPayload,
                    arbiterBidPayload = params.bid.arbiterBidPayload,
                ) { adapterListener ->
                    createAdapter(
                        adapterParams = params,
                        localExtras = adapterLocalExtrasProvider(),
                        listener = adapterListener,
                    )
                }
            },
        )
        // The event tracker also serves as the failed-auction callback, and the metrics tracker as
        // the remaining-ad-units tracker. adapterLoadTimeoutMillis bounds how long an adapter load
        // may take.
        val adLoader = AdLoader(
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            auctionCoordinator = auctionCoordinator,
            adapterLoadTimeoutMs = adUnit.adapterLoadTimeoutMillis,
            failedAuctionTrackerCallback = eventTelemetryTracker,
            remainingAdUnitsTracker = metricsTelemetryTracker,
            adType = AdType.Native,
        )
        // The manager receives only the unit id and the loader. The bidding, auction and adapter
        // wiring above is reachable through adLoader alone.
        return NativeManager(
            adUnitId = adUnit.id,
            adLoader = adLoader,
        )
    }
}
