/*
 * Builds the loading chain for one app-open ad unit at a time: an AuctionCoordinator that requests
 * bids through a BidApi, an AdLoader over that coordinator, and an AppOpenManager over the loader.
 * Adapters are not made up front. The coordinator gets a wrapper factory, and each wrapper calls
 * back into createAdapter with its own listener when it needs an adapter for a bid. createAdapter
 * uses a network's own app-open adapter when one is registered, and otherwise wraps an
 * interstitial adapter as app-open. The factory keeps only shared trackers, config and the
 * application context between calls.
 */
package io.cloudx.sdk.internal.ads.fullscreen.appopen

import android.content.Context

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.toCloudXError
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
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
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker

/**
 * The constructor context is read only once, to take its applicationContext. neftaService may be
 * null and is handed to every coordinator unchanged.
 */
internal class AppOpenManagerFactory(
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

    // To prevent memory leaks (accidently keep activity reference), use always use app context.
    private val appContext = context.applicationContext

    /**
     * A CloudX bid always takes the interstitial path, even if appOpens has an entry for CloudX.
     * Any other network takes the interstitial path only when appOpens has no factory for it. The
     * app-open listener is adapted with asInterstitialAdapterListener so the interstitial's
     * callbacks reach the wrapper.
     */
    private fun createAdapter(
        adapterParams: AdapterParams,
        adUnitName: String,
        listener: CloudXAppOpenAdapterListener,
    ): CloudXAppOpenAdapter {
        val network = adapterParams.bid.adNetwork
        val nativeFactory = adapterFactories.appOpens[network]
        return if (network == AdNetwork.CloudX || nativeFactory == null) {
            val interstitialAdapter = createInterstitialAdapter(adapterParams, adUnitName, listener.asInterstitialAdapterListener())
            InterstitialBackedAppOpenAdapter(interstitialAdapter)
        } else {
            // The native path gets an empty map in place of extra parameters, and a tag built from
            // the network's string form followed by "AppOpenAdapter".
            nativeFactory.create(
                AdapterParamsFactory.createAppOpenParams(
                    appContext,
                    adapterParams.adUnitId,
                    adapterParams.bid.adm,
                    adapterParams.bid.adapterExtras,
                    emptyMap(),
                    listener,
                    tag = "${network}AppOpenAdapter",
                )
            )
        }
    }

    private fun createInterstitialAdapter(
        adapterParams: AdapterParams,
        adUnitName: String,
        listener: CloudXInterstitialAdapterListener,
    ): CloudXInterstitialAdapter {
        // CloudX bids are drawn by the SDK renderer from the bid markup. requireNotNull throws
        // IllegalArgumentException when creativeType is null, so such bids must be dropped before
        // they get here. The renderer telemetry context uses AdType.AppOpen, so metrics from this
        // interstitial renderer are recorded as app-open.
        return if (adapterParams.bid.adNetwork == AdNetwork.CloudX) {
            adapterFactories.renderer.interstitial.create(
                appContext,
                adapterParams.bid.adm,
                listener,
                creativeType = requireNotNull(adapterParams.bid.creativeType) { "CloudX bid missing creativeType -- should be filtered in jsonToBidResponse" },
                playerConfig = adapterParams.bid.playerConfig,
                telemetry = io.cloudx.sdk.internal.renderer.MetricsRendererTelemetry(
                    metricsTelemetryTracker,
                    context = io.cloudx.sdk.internal.renderer.buildRendererTelemetryContext(
                        bid = adapterParams.bid,
                        auctionId = adapterParams.auctionId,
                        adType = AdType.AppOpen.name,
                        auctionPayload = adapterParams.auctionPayload,
                    ),
                ),
                bidId = adapterParams.bid.id,
                adomain = adapterParams.bid.adomain,
            )
        } else {
            val params = AdapterParamsFactory.createInterstitialParams(
                appContext,
                adapterParams.adUnitId,
                adapterParams.bid.adm,
                adapterParams.bid.adapterExtras,
                emptyMap(),
                listener,
                tag = "${adapterParams.bid.adNetwork}InterstitialAdapter",
            )

            // A network with no interstitial factory does not throw here. Instead it gets a
            // FailedInterstitialAdapter that holds the listener and an INTERNAL_ERROR naming the
            // network. Coming from createAdapter, this means the network had no app-open factory
            // either.
            adapterFactories.interstitials[adapterParams.bid.adNetwork]?.create(params) ?: run {
                val failedAdapter = FailedInterstitialAdapter(
                    adapterListener = listener,
                    error = CloudXErrorCode.INTERNAL_ERROR.toCloudXError(
                        "No app-open or interstitial adapter for network ${adapterParams.bid.adNetwork.networkName}",
                    ),
                )
                failedAdapter
            }
        }
    }

    /**
     * Each call builds a new coordinator, BidApi, loader and manager and caches none of them, so
     * two calls for the same ad unit give independent managers. pubBidRequestExtrasProvider is
     * passed to the coordinator as a function, not as a value.
     */
    fun createAppOpenManager(
        adUnit: Config.AdUnit.AppOpen,
        pubBidRequestExtrasProvider: () -> Map<String, Any>,
    ): AppOpenManager {
        // One adType is shared by the coordinator, every AdLifecycleTracker and the AdLoader, so
        // all of them report the same ad type.
        val adType = AdType.AppOpen

        // The bid endpoint comes from the global config, while the timeout, retry count and
        // arbiter flag come from this ad unit. The wrapper lambda builds a fresh
        // AdLifecycleTracker for each bid's auction id. It delays createAdapter until the wrapper
        // supplies its listener.
        val coordinator = AuctionCoordinator(
            appKey = appKey,
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            adType = adType,
            bidSignalsProvider = bidSignalsProvider,
            pubBidRequestExtrasProvider = pubBidRequestExtrasProvider,
            neftaService = neftaService,
            useArbiter = config.isArbiterEnabledFor(adUnit),
            bidApi = BidApi(
                context = appContext, // To prevent memory leaks (accidently keep activity reference), use always use app context.
                bidUrl = config.auctionEndpointUrl,
                bidResponseTimeoutMillis = adUnit.bidResponseTimeoutMillis,
                bidRequestMaxRetries = adUnit.bidRequestMaxRetries,
                eventTelemetryTracker = eventTelemetryTracker,
                bidResponseOverrideLoader = BidResponseOverrideLoaderFactory.create(appContext),
            ),
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
            adapterWrapperFactory = { adapterParams ->
                AppOpenAdapterWrapperImpl(
                    adapterParams.adUnitId,
                    adapterParams.bid.networkNameRaw,
                    adapterParams.bid.networkPlacement,
                    adapterParams.revenue,
                    adLifecycleTracker = AdLifecycleTracker(
                        sessionMetricsTracker = sessionMetricsTracker,
                        eventTelemetryTracker = eventTelemetryTracker,
                        metricsTelemetryTracker = metricsTelemetryTracker,
                        auctionId = adapterParams.auctionId,
                        adUnitId = adapterParams.adUnitId,
                        bid = adapterParams.bid,
                        adType = adType,
                        auctionPayload = adapterParams.auctionPayload,
                    ),
                    auctionPayload = adapterParams.auctionPayload,
                    bidPayload = adapterParams.bid.bidPayload,
                    arbiterAuctionPayload = adapterParams.arbiterAuctionPayload,
                    arbiterBidPayload = adapterParams.bid.arbiterBidPayload,
                ) { adapterListener ->
                    createAdapter(adapterParams, adUnit.name, adapterListener)
                }
            },
        )

        // The adapter load timeout is read per ad unit. The loader reaches bids only through the
        // coordinator built above.
        val adLoader = AdLoader(
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            coordinator = coordinator,
            adapterLoadTimeoutMillis = adUnit.adapterLoadTimeoutMillis,
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
            adType = adType,
        )

        // The manager receives only the ad unit id and the loader, so every auction and adapter
        // step goes through adLoader.
        val appOpenManager = AppOpenManager(adUnitId = adUnit.id, adLoader = adLoader)

        return appOpenManager
    }
}
