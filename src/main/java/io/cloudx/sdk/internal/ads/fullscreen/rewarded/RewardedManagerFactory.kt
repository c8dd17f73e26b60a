/*
 * Builds one RewardedManager per rewarded ad unit by wiring up the load pipeline. A BidApi sits
 * inside an AuctionCoordinator, and an AdLoader runs over that coordinator. For each set of
 * AdapterParams it is given, the coordinator's factory wraps the bid in a
 * RewardedAdapterWrapperImpl with a fresh AdLifecycleTracker. That wrapper receives a lambda that
 * builds the actual network adapter from an adapter listener. CloudX bids are rendered by the
 * built-in renderer, and any other network goes to the rewarded adapter factory registered for it.
 * The trackers, signals provider and application context are shared by every manager this factory
 * creates.
 */
package io.cloudx.sdk.internal.ads.fullscreen.rewarded

import android.content.Context
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener
import io.cloudx.sdk.adapter.CloudXRewardedAdapterParams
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

internal class RewardedManagerFactory(
    context: Context,
    private val appKey: String,
    private val config: Config,
    private val adapterFactories: AdapterFactories,
    private val sessionMetricsTracker: SessionMetricsTracker,
    private val eventTelemetryTracker: EventTelemetryTracker,
    private val metricsTelemetryTracker: MetricsTelemetryTracker,
    private val bidSignalsProvider: BidSignalsProvider,
    private val neftaService: CXNeftaService? = null
) {
    /**
     * Only the application context is kept, so adapters and BidApi instances created later do not
     * hold on to whatever Context, such as an Activity, was passed in.
     */
    private val appContext = context.applicationContext

    /**
     * Picks the adapter source from the bid's ad network. For CloudX, the renderer gets the bid's
     * adm, creative type and player config, plus telemetry tagged with the auction id, the
     * "Rewarded" format and the auction payload. For any other network, params are built from the
     * bid's adm and adapter extras with an empty test-mode map.
     */
    private fun createAdapter(
        adapterParams: AdapterParams,
        adUnitName: String,
        reward: CloudXReward,
        listener: CloudXRewardedAdapterListener
    ): CloudXRewardedAdapter = if (adapterParams.bid.adNetwork == AdNetwork.CloudX) {
        // The bid id and adomain are passed by position after the named arguments. A CloudX bid
        // with a null creativeType throws IllegalArgumentException here rather than creating an
        // adapter.
        adapterFactories.renderer.rewarded.create(
            context = appContext,
            adm = adapterParams.bid.adm,
            reward = reward,
            listener = listener,
            creativeType = adapterParams.bid.creativeType
                ?: throw IllegalArgumentException("CloudX bid missing creativeType -- should be filtered in jsonToBidResponse"),
            playerConfig = adapterParams.bid.playerConfig,
            telemetry = MetricsRendererTelemetry(
                tracker = metricsTelemetryTracker,
                context = buildRendererTelemetryContext(
                    bid = adapterParams.bid,
                    auctionId = adapterParams.auctionId,
                    format = AdType.Rewarded.name,
                    auctionPayload = adapterParams.auctionPayload,
                ),
            ),
            adapterParams.bid.id,
            adapterParams.bid.adomain,
        )
    } else {
        // The partner ad unit name comes from adapterParams.adUnitId, and the tag is derived from
        // the network, for example a network named X gives "XRewardedAdapter".
        val params: CloudXRewardedAdapterParams = AdapterParamsFactory.createRewardedParams(
            context = appContext,
            partnerAdUnitName = adapterParams.adUnitId,
            adNetworkBidResponse = adapterParams.bid.adm,
            adNetworkAdapterExtras = adapterParams.bid.adapterExtras,
            testModeMap = emptyMap(),
            reward = reward,
            listener = listener,
            tag = "${adapterParams.bid.adNetwork}RewardedAdapter"
        )
        // If no rewarded factory is registered for the bid's network, the !! throws
        // NullPointerException at adapter creation time.
        adapterFactories.rewardedAds[adapterParams.bid.adNetwork]!!.create(params)
    }

    /**
     * Each call builds a new coordinator, BidApi and AdLoader, so managers for different ad units
     * share no auction state. The publisher extras provider is stored as a function and is only
     * invoked when the coordinator asks for it.
     */
    fun createRewardedManager(
        adUnit: Config.AdUnit.Rewarded,
        pubBidRequestExtrasProvider: () -> Map<String, Any?>?
    ): RewardedManager {
        // Evaluated once here and passed as a plain Boolean, so the arbiter setting is fixed for
        // the lifetime of the returned manager.
        val arbiterEnabledFor = config.isArbiterEnabledFor(adUnit)
        // Bid timeout and retry count come from the ad unit, while the auction URL comes from the
        // global config. A new BidResponseOverrideLoader is created for each manager.
        val auctionCoordinator: AuctionCoordinator<RewardedAdapterWrapper> =
            AuctionCoordinator(
                sdkConfigAppKey = appKey,
                adUnitId = adUnit.id,
                adUnitName = adUnit.name,
                adType = AdType.Rewarded,
                bidSignalsProvider = bidSignalsProvider,
                pubBidRequestExtrasProvider = pubBidRequestExtrasProvider,
                neftaService = neftaService,
                arbiterEnabled = arbiterEnabledFor,
                bidRequester = BidApi(
                    context = appContext,
                    auctionURL = config.auctionEndpointUrl,
                    timeoutMillis = adUnit.bidResponseTimeoutMillis,
                    bidRequestMaxRetries = adUnit.bidRequestMaxRetries,
                    eventTelemetry = eventTelemetryTracker,
                    bidResponseOverrideLoader = BidResponseOverrideLoaderFactory.create(appContext),
                ),
                eventTelemetry = eventTelemetryTracker,
                telemetry = metricsTelemetryTracker,
                coordinatedAdapterFactory = { adapterParams ->
                    RewardedAdapterWrapperImpl(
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
                            adType = AdType.Rewarded,
                            auctionPayload = adapterParams.auctionPayload,
                        ),
                        auctionPayload = adapterParams.auctionPayload,
                        bidPayload = adapterParams.bid.bidPayload,
                        arbiterAuctionPayload = adapterParams.arbiterAuctionPayload,
                        arbiterBidPayload = adapterParams.bid.arbiterBidPayload,
                        createRewardedAdapter = { adapterListener ->
                            createAdapter(
                                adapterParams = adapterParams,
                                adUnitName = adUnit.name,
                                reward = adUnit.reward,
                                listener = adapterListener
                            )
                        }
                    )
                },
            )

        // The adapter load timeout is per ad unit, separate from the bid response timeout given to
        // BidApi above.
        val adLoader = AdLoader(
            adUnitId = adUnit.id,
            adUnitName = adUnit.name,
            coordinator = auctionCoordinator,
            adapterLoadTimeoutMillis = adUnit.adapterLoadTimeoutMillis,
            eventTelemetry = eventTelemetryTracker,
            telemetry = metricsTelemetryTracker,
            adTypeStr = AdType.Rewarded,
        )

        // Only the id and loader are handed over. The ad unit's reward reaches adapters through
        // the createRewardedAdapter lambda captured above.
        return RewardedManager(adUnit.id, adLoader)
    }
}
