/*
 * Builds one InterstitialManager for each interstitial ad unit. It wires an AuctionCoordinator,
 * which gets its own BidApi and a wrapper factory, into an AdLoader, and hands that loader to the
 * manager. For each bid, the wrapper factory makes an InterstitialAdapterWrapperImpl. The
 * wrapper's network adapter is built through createAdapter only when the wrapper passes in its own
 * listener. The app key, config, adapter factories, trackers and signals provider are shared by
 * every manager this factory creates.
 */
package io.cloudx.sdk.internal.ads.fullscreen.interstitial

import android.content.Context

import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.internal.AdNetwork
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
import io.cloudx.sdk.internal.nefta.CXNeftaService
import io.cloudx.sdk.internal.renderer.MetricsRendererTelemetry
import io.cloudx.sdk.internal.renderer.buildRendererTelemetryContext
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker

/**
 * One factory instance serves all interstitial ad units. The Nefta service is optional and
 * defaults to null.
 */
class InterstitialManagerFactory(
    context: Context,
    private val appKey: String,
    private val config: Config,
    private val adapterFactories: AdapterFactories,
    private val sessionMetricsTracker: SessionMetricsTracker,
    private val eventTelemetryTracker: EventTelemetryTracker,
    private val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val bidSignalsProvider: BidSignalsProvider,
    private val neftaService: CXNeftaService? = null,
) {
    /**
     * The application context is kept instead of the caller's context, so the renderer, adapters
     * and BidApi never hold on to the caller's context.
     */
    private val appContext = context.applicationContext

    /**
     * Chooses how to build the adapter from the bid's network. A CloudX bid goes to the built-in
     * renderer, which gets the bid's adm as the response JSON. requireNotNull throws
     * IllegalArgumentException there if creativeType is null. Any other network is built from its
     * entry in the interstitials map, with empty local extras. For example, a bid whose adNetwork
     * prints as X gets the display name "XInterstitialAdapter".
     */
    private fun createAdapter(
        adapterParams: AdapterParams,
        adUnitName: String,
        listener: CloudXInterstitialAdapterListener
    ): CloudXInterstitialAdapter = if (adapterParams.bid.adNetwork == AdNetwork.CloudX) {
        // CloudX bids are rendered by the built-in renderer.
        adapterFactories.renderer.interstitial.create(
            context = appContext,
            bidResponseJsonString = adapterParams.bid.adm,
            listener = listener,
            creativeType = requireNotNull(adapterParams.bid.creativeType) {
                "CloudX bid missing creativeType -- should be filtered in jsonToBidResponse"
            },
            playerConfig = adapterParams.bid.playerConfig,
            metricsRendererTelemetry = MetricsRendererTelemetry(
                metricsTelemetryTracker,
                buildRendererTelemetryContext(adapterParams.bid, adapterParams.auctionId, AdType.Interstitial.name, adapterParams.auctionPayload)
            ),
            impressionId = adapterParams.bid.id,
            bidAdomain = adapterParams.bid.adomain
        )
    } else {
        // Other networks are created through their registered adapter factory.
        val params = AdapterParamsFactory.createInterstitialParams(
            context = appContext,
            adUnitId = adapterParams.adUnitId,
            adm = adapterParams.bid.adm,
            adapterExtras = adapterParams.bid.adapterExtras,
            localExtras = emptyMap(),
            adapterListener = listener,
            adDisplayName = "${adapterParams.bid.adNetwork}InterstitialAdapter",
        )

        // The interstitials map must hold a factory for this network. If it does not, the !!
        // lookup throws NullPointerException when the adapter is created.
        val adNetwork = adapterParams.bid.adNetwork
        adapterFactories.interstitials[adNetwork]!!.create(params)
    }

    /**
     * Each call builds a fresh AuctionCoordinator, BidApi and AdLoader, so ad units never share
     * auction or loading state. The publisher extras are passed as a function rather than a map,
     * so they can be read again each time the coordinator needs them.
     */
    fun createInterstitialManager(
        adUnit: Config.AdUnit.Interstitial,
        pubBidRequestExtrasProvider: () -> Map<String, Any?>?
    ): InterstitialManager {

        // The same adType value reaches the coordinator, every lifecycle tracker and the loader,
        // which keeps their telemetry consistent.
        val adType = AdType.Interstitial

        // Bid timeout and retry count come from the ad unit, and the endpoint URL comes from the
        // config. Whether the arbiter is enabled is decided once, here. Every wrapper gets its own
        // AdLifecycleTracker, tied to that auction's id, bid and payload. The wrapper also
        // receives a lambda that builds its adapter with whatever listener the wrapper supplies.
        val auctionCoordinator = AuctionCoordinator(
            appKey = appKey,
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            adType = adType,
            bidSignalsProvider = bidSignalsProvider,
            neftaService = neftaService,
            arbiterEnabled = config.isArbiterEnabledFor(adUnit),
            bidApi = BidApi(
                context = appContext,
                url = config.auctionEndpointUrl,
                bidRequestTimeoutMillis = adUnit.bidResponseTimeoutMillis,
                maxRetries = adUnit.bidRequestMaxRetries,
                eventTelemetryTracker = eventTelemetryTracker,
                bidResponseOverrideLoader = BidResponseOverrideLoaderFactory.create(appContext)
            ),
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
            pubBidRequestExtrasProvider = pubBidRequestExtrasProvider,
            adapterWrapperFactory = { adapterParams ->
                InterstitialAdapterWrapperImpl(
                    adUnitId = adapterParams.adUnitId,
                    networkName = adapterParams.bid.networkNameRaw,
                    networkPlacement = adapterParams.bid.networkPlacement,
                    revenue = adapterParams.revenue,
                    adLifecycleTracker = AdLifecycleTracker(
                        sessionMetricsTracker = sessionMetricsTracker,
                        eventTelemetryTracker = eventTelemetryTracker,
                        metricsTelemetryTracker = metricsTelemetryTracker,
                        auctionId = adapterParams.auctionId,
                        adUnitId = adapterParams.adUnitId,
                        bid = adapterParams.bid,
                        adType = adType,
                        auctionPayload = adapterParams.auctionPayload
                    ),
                    auctionPayload = adapterParams.auctionPayload,
                    bidPayload = adapterParams.bid.bidPayload,
                    arbiterAuctionPayload = adapterParams.arbiterAuctionPayload,
                    arbiterBidPayload = adapterParams.bid.arbiterBidPayload,
                    createInterstitialAdapter = { adapterListener ->
                        createAdapter(
                            adapterParams,
                            adUnit.name,
                            adapterListener
                        )
                    }
                )
            }
        )

        // The arguments are positional, so their order must match AdLoader's constructor: id,
        // name, coordinator, adapter load timeout, event tracker, metrics tracker, ad type.
        val adLoader = AdLoader(
            adUnit.id,
            adUnit.name,
            auctionCoordinator,
            adUnit.adapterLoadTimeoutMillis,
            eventTelemetryTracker,
            metricsTelemetryTracker,
            adType
        )

        // The manager gets only the ad unit id and the loader. All auction and adapter wiring
        // stays inside the loader.
        return InterstitialManager(
            id = adUnit.id,
            adLoader = adLoader,
        )
    }
}
