/*
 * Runs the SDK start-up sequence and returns a context holding every service and ad-manager
 * factory, or a failure. The public initialize builds the privacy, clock and config services, then
 * hands them to the private initialize. That method resolves the config and then builds the rest
 * in a fixed order: logging, telemetry and crash handling, cache wipes, privacy forwarding,
 * adapter initialization, optional ILRD, Nefta and Arbiter services, and finally the ad factories.
 * The same config, SDK block provider, trusted clock and trackers are passed to every component
 * built here. If adapters fail, the listeners, log handlers and config cache set up so far are
 * torn down.
 */
package io.cloudx.sdk.internal.initialization

import android.content.Context
import io.cloudx.sdk.CloudXLogLevel
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.CXSdkContext
import io.cloudx.sdk.internal.LogcatHandler
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.ads.banner.BannerManagerFactory
import io.cloudx.sdk.internal.ads.fullscreen.appopen.AppOpenManagerFactory
import io.cloudx.sdk.internal.ads.fullscreen.interstitial.InterstitialManagerFactory
import io.cloudx.sdk.internal.ads.fullscreen.rewarded.RewardedManagerFactory
import io.cloudx.sdk.internal.ads.nativead.NativeManagerFactory
import io.cloudx.sdk.internal.advertisingid.AdvertisingIdProvider
import io.cloudx.sdk.internal.arbiter.ArbiterApi
import io.cloudx.sdk.internal.arbiter.ArbiterRequestProvider
import io.cloudx.sdk.internal.arbiter.ArbiterService
import io.cloudx.sdk.internal.bid.AdapterBidRequestExtrasCollector
import io.cloudx.sdk.internal.bid.BidSignalsProvider
import io.cloudx.sdk.internal.config.Config
import io.cloudx.sdk.internal.config.ConfigService
import io.cloudx.sdk.internal.deviceinfo.DeviceInfoProvider
import io.cloudx.sdk.internal.ilrd.IlrdService
import io.cloudx.sdk.internal.ilrd.IlrdTracker
import io.cloudx.sdk.internal.ilrd.provider.AdMobIlrd
import io.cloudx.sdk.internal.ilrd.provider.ApplovinIlrd
import io.cloudx.sdk.internal.ilrd.provider.IlrdProvider
import io.cloudx.sdk.internal.ilrd.provider.LevelPlayIlrd
import io.cloudx.sdk.internal.nefta.CXNeftaApi
import io.cloudx.sdk.internal.nefta.CXNeftaRequestProvider
import io.cloudx.sdk.internal.nefta.CXNeftaService
import io.cloudx.sdk.internal.nefta.CXNeftaStateRepository
import io.cloudx.sdk.internal.privacy.AdapterPrivacyForwarder
import io.cloudx.sdk.internal.privacy.PrivacyService
import io.cloudx.sdk.internal.remotelog.RemoteLogHandler
import io.cloudx.sdk.internal.store.CXPendingEventStore
import io.cloudx.sdk.internal.telemetry.CrashTelemetryApi
import io.cloudx.sdk.internal.telemetry.CrashTelemetryTracker
import io.cloudx.sdk.internal.telemetry.EventTelemetryApi
import io.cloudx.sdk.internal.telemetry.EventTelemetryEndpoints
import io.cloudx.sdk.internal.telemetry.EventTelemetryTracker
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryApi
import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.telemetry.PendingTelemetryEvent
import io.cloudx.sdk.internal.telemetry.RemoteLogTelemetryApi
import io.cloudx.sdk.internal.telemetry.RemoteLogTelemetryTracker
import io.cloudx.sdk.internal.telemetry.TelemetryMetricsCollector
import io.cloudx.sdk.internal.testing.CXDebugConfig
import io.cloudx.sdk.internal.time.TrustedClock
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker
import io.cloudx.sdk.internal.tracker.crash.CrashReportingService
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider
import java.io.File
import java.util.concurrent.CancellationException

/**
 * The adapter initializer can be passed in; by default a new AdapterInitializerService is created
 * for each InitializationService.
 */
internal class InitializationService(private val adapterService: AdapterInitializerService = AdapterInitializerService()) {

    private val logger = CXLogger.forComponent("InitializationService")

    /**
     * Builds one factory per ad format from the same config, adapters, trackers and bid-signal
     * provider, so every format shares session metrics and telemetry.
     */
    private fun createAdFactories(
        context: Context,
        appKey: String,
        config: Config,
        adapterFactories: AdapterFactories,
        sessionMetricsTracker: SessionMetricsTracker,
        eventTelemetryTracker: EventTelemetryTracker,
        metricsTelemetryTracker: MetricsTelemetryTracker,
        bidSignalsProvider: BidSignalsProvider,
        neftaService: CXNeftaService?,
    ): AdManagerFactories {
        // The banner factory takes no Context and no Nefta service, unlike the three full-screen
        // factories.
        val bannerManagerFactory = BannerManagerFactory(
            appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker, metricsTelemetryTracker, bidSignalsProvider
        )
        val interstitialManagerFactory = InterstitialManagerFactory(
            context, appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker, metricsTelemetryTracker, bidSignalsProvider, neftaService
        )
        val appOpenManagerFactory = AppOpenManagerFactory(
            context, appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker, metricsTelemetryTracker, bidSignalsProvider, neftaService
        )
        val rewardedManagerFactory = RewardedManagerFactory(
            context, appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker, metricsTelemetryTracker, bidSignalsProvider, neftaService
        )
        // The native factory gets the Context but, like banner, no Nefta service.
        val nativeManagerFactory = NativeManagerFactory(
            context, appKey, config, adapterFactories, sessionMetricsTracker, eventTelemetryTracker,
            metricsTelemetryTracker, bidSignalsProvider
        )
        return AdManagerFactories(
            bannerManagerFactory,
            interstitialManagerFactory,
            appOpenManagerFactory,
            rewardedManagerFactory,
            nativeManagerFactory,
        )
    }

    /**
     * Public entry point that wraps the private initialize, so that any exception other than
     * cancellation also clears the cached config before it is rethrown.
     */
    suspend fun initialize(
        context: Context,
        appKey: String,
        pluginVersion: String? = null,
        onConfigServiceCreated: (ConfigService) -> Unit = {},
    ): CXResult<CXSdkContext> {
        // Uses the application context so that the long-lived services built below do not hold on
        // to an Activity.
        val appContext = context.applicationContext!!
        val privacyService = PrivacyService(appContext)
        val trustedClock = TrustedClock()
        val configService = ConfigService.create(appContext, appKey, pluginVersion, privacyService, trustedClock)
        // Fires before config resolution or any other step that can fail, so the caller gets the
        // ConfigService even when initialization later fails.
        onConfigServiceCreated(configService)

        // Only thrown exceptions reach the catch blocks; a CXResult.Failure returned by the inner
        // initialize passes straight through without this wipe.
        return try {
            val deviceInfoProvider = DeviceInfoProvider.instance(appContext)
            initialize(appContext, deviceInfoProvider, appKey, pluginVersion, trustedClock, configService)
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown as it is and leaves the config cache untouched.
            throw e
        } catch (e: Exception) {
            // A failure inside wipeCache is swallowed so that the original exception is the one
            // that propagates.
            runCatching { configService.wipeCache() }
            throw e
        }
    }

    /**
     * Callers must invoke this only after configService exists; every later step reads the Config
     * resolved here.
     */
    private suspend fun initialize(
        appContext: Context,
        deviceInfoProvider: DeviceInfoProvider,
        appKey: String,
        pluginVersion: String?,
        trustedClock: TrustedClock,
        configService: ConfigService,
    ): CXResult<CXSdkContext> {
        // Remove log handlers installed by a prior init
        CXLogger.resetHandlers()

        logger.i("Starting SDK initialization with appKey: $appKey")

        // Step 1: Resolve config via the configService
        val configResult = configService.resolveConfig()
        // A config failure returns before any tracker, handler or adapter is set up, so nothing
        // needs to be undone at this point.
        if (configResult is CXResult.Failure) {
            return configResult.error.toFailure()
        }
        val config = configResult.requireSuccess()

        val configPayload = config.configPayload

        // Step 2: Apply debug logging setting
        if (config.deviceConfig.debug) {
            // Turns on verbose Logcat output only; nothing in this method lowers the level again
            // when debug is off.
            LogcatHandler.setMinLevel(CloudXLogLevel.VERBOSE)
            logger.d("Debug logging enabled via deviceConfig")
        }

        // Step 3: Apply test mode setting
        val isTestMode = config.deviceConfig.test != 0
        // Any nonzero test value counts as test mode, so test=1 and test=2 behave the same; the
        // flag is later passed to adapter initialization.
        if (isTestMode) {
            logger.d("Test mode enabled via deviceConfig (test=${config.deviceConfig.test}, forceTestMode=${CXDebugConfig.forceTestMode})")
        }

        // Step 4: Create telemetry trackers
        deviceInfoProvider.getDeviceInfo() // Warm up device info before building the SDK block
        // One provider is shared by the event, metrics, remote-log and Arbiter components and by
        // BidSignalsProvider.
        val sdkBlockProvider = SDKBlockProvider(appContext = appContext, pluginVersion = pluginVersion)
        // This snapshot of the SDK block is used only by the crash tracker; the other trackers
        // receive the provider itself.
        val sdkBlock = sdkBlockProvider.create()
        // Builds the event tracker from the telemetry-events config: endpoints, a retrying API and
        // a size-limited file of pending events in filesDir.
        val eventTelemetryTracker = run {
            val eventsConfig = config.telemetryEventsConfig
            val endpoints = EventTelemetryEndpoints.create(config)
            // The retry base delay is converted from seconds to milliseconds, so for example a
            // config value of 2 becomes 2000L.
            val api = EventTelemetryApi(
                context = appContext,
                appKey = appKey,
                maxRetries = eventsConfig.maxRetries,
                retryBaseDelayMs = (1000 * eventsConfig.retryBaseDelaySeconds).toLong(),
            )
            // The pending store writes one JSON line per event and uses the serializer and parser
            // shown here for PendingTelemetryEvent.
            val pendingStore = CXPendingEventStore(
                pendingFile = File(appContext.filesDir, "cloudx_pending_telemetry_events.jsonl"),
                serializeEvent = PendingTelemetryEvent::toJsonLine,
                parseEvent = { PendingTelemetryEvent.fromJsonLine(it) },
                maxPendingStoreSizeBytes = eventsConfig.maxPendingStoreSizeBytes,
            )
            EventTelemetryTracker(sdkBlockProvider, configPayload, endpoints, api, pendingStore, trustedClock, eventsConfig.oncePerAuctionEvents)
        }
        val sessionMetricsTracker = SessionMetricsTracker()
        // Events saved by earlier runs are retried before this run's init event is recorded.
        eventTelemetryTracker.retryPendingEvents()
        eventTelemetryTracker.trackInit()

        // Step 5: Install SDK-level uncaught exception handler and send any pending crash from a previous session
        run {
            // The crash handler is registered first, then any crash saved from an earlier session
            // is sent.
            val crashTelemetryApi = CrashTelemetryApi(appContext, appKey)
            val crashTracker = CrashTelemetryTracker.create(
                context = appContext,
                sdkBlock = sdkBlock,
                configPayload = configPayload,
                sdkCrashEndpointUrl = config.sdkCrashEndpointUrl,
                crashTelemetryApi = crashTelemetryApi,
                trustedClock = trustedClock,
            )
            val crashReportingService = CrashReportingService(crashTracker)
            crashReportingService.registerSdkCrashHandler()
            crashReportingService.sendPendingCrash()
        }

        // Step 5b: Create metrics telemetry tracker + TelemetryMetricsCollector + RemoteLogHandler
        val metricsTelemetryTracker = MetricsTelemetryTracker(
            sdkBlockProvider,
            configPayload,
            config.sdkMetricsEndpointUrl,
            MetricsTelemetryApi(appContext, appKey),
            config.telemetryMetricsConfig,
            trustedClock,
        ).also { TelemetryMetricsCollector.instance.attachTracker(it) }

        // Remote logging is turned on only when both remoteLogConfig and sdkLogEndpointUrl are
        // present; a null URL exits the let without adding a handler.
        config.remoteLogConfig?.let { remoteLogConfig ->
            val url = config.sdkLogEndpointUrl ?: return@let
            val remoteLogTelemetryTracker = RemoteLogTelemetryTracker(
                sdkBlockProvider,
                configPayload,
                url,
                RemoteLogTelemetryApi(appContext, appKey),
                config.telemetryLogsConfig,
                trustedClock,
            )
            // The resetHandlers call at the start of initialization removes handlers added on an
            // earlier run, so a repeated init does not stack RemoteLogHandlers.
            CXLogger.addHandler(RemoteLogHandler(remoteLogConfig, remoteLogTelemetryTracker))
        }

        // Step 5c: Wipe database and pending file caches
        run {
            // Delete database file if it exists
            val dbFile = appContext.getDatabasePath("cloudx")
            // The -shm, -wal and -journal side files are deleted only when the main cloudx
            // database file exists.
            if (dbFile.exists()) {
                dbFile.delete()
                // Also delete associated SHM/WAL/journal files
                File("${dbFile.path}-shm").delete()
                File("${dbFile.path}-wal").delete()
                File("${dbFile.path}-journal").delete()
            }

            // Delete pending win/loss and tracking files
            File(appContext.filesDir, "cloudx_pending_winloss.jsonl").delete()
            // File.delete returns false for a missing file and does not throw, so these deletions
            // are harmless on a fresh install.
            File(appContext.filesDir, "cloudx_pending_tracking.jsonl").delete()
        }

        // Step 6: Create AdapterPrivacyForwarder
        val adapterPrivacyForwarder = AdapterPrivacyForwarder(
            context = appContext,
            metricsTelemetryTracker = metricsTelemetryTracker,
        )
        // The forwarder starts listening and pushes the current privacy state before the adapters
        // are initialized in the next step.
        adapterPrivacyForwarder.startListening()
        adapterPrivacyForwarder.pushToAdapters()

        // Step 7: Resolve adapters and run adapter initialization
        val adapterReadinessRegistry = AdapterReadinessRegistry()

        // Initializes the bidders from the config and records each adapter's readiness in a
        // registry, which is later shared with the bid-extras collector.
        val adapterResult = adapterService.resolveAndInitialize(
            context = appContext,
            adapters = config.bidders,
            metricsTelemetryTracker = metricsTelemetryTracker,
            readinessRegistry = adapterReadinessRegistry,
            testMode = isTestMode,
        )
        // On adapter failure the work done so far is undone in part: the privacy listener stops,
        // all log handlers are removed and the config cache is cleared before the failure is
        // returned.
        if (adapterResult is CXResult.Failure) {
            adapterPrivacyForwarder.stopListening()
            CXLogger.resetHandlers()
            configService.wipeCache()
            return adapterResult
        }
        val adapterFactories = adapterResult.requireSuccess()

        // Step 8: Create IlrdTracker if adRevenue (ILRD) is enabled
        val ilrdTracker = if (config.sdkAdRevenueEndpointUrl != null) {
            // ILRD is built only when an ad-revenue endpoint is configured; otherwise ilrdTracker
            // stays null.
            logger.i("adRevenue (ILRD) tracking enabled")
            // The same AdMobIlrd instance goes into the provider map and to IlrdTracker, so both
            // work on one object.
            val admobIlrd = AdMobIlrd()
            val ilrdService = IlrdService(
                providers = mapOf(
                    IlrdProvider.Platform.AppLovin to ApplovinIlrd(
                        context = appContext,
                        accountName = config.accountName,
                    ),
                    IlrdProvider.Platform.LevelPlay to LevelPlayIlrd(),
                    IlrdProvider.Platform.AdMob to admobIlrd,
                ),
            )
            // Ties the providers to the event tracker and to AdLoader's shared auctionResults.
            IlrdTracker(
                ilrdService = ilrdService,
                eventTelemetryTracker = eventTelemetryTracker,
                auctionResults = AdLoader.auctionResults,
                admobIlrd = admobIlrd,
            )
        } else null

        // Step 8b: Nefta — optional, only when neftaInitUrl provided
        val neftaService: CXNeftaService? = config.neftaInitUrl?.let { neftaInitUrl ->

            CXNeftaService(
                stateRepository = CXNeftaStateRepository.create(appContext),
                buildRequest = CXNeftaRequestProvider(appContext, country = config.country),
                api = CXNeftaApi(context = appContext, endpointUrl = neftaInitUrl),
            )
        }

        // Step 9: Create Arbiter service if arbiterEndpointUrl is provided
        val arbiterService: ArbiterService? = config.arbiterEndpointUrl?.let { arbiterUrl ->
            logger.i("Arbiter enabled: $arbiterUrl")
            // The Arbiter uses the configured timeout and builds its requests from the same SDK
            // block provider and config payload as telemetry.
            ArbiterService(
                appKey = appKey,
                api = ArbiterApi(
                    context = appContext,
                    endpointUrl = arbiterUrl,
                    timeoutMs = config.arbiterTimeoutMs,
                ),
                requestProvider = ArbiterRequestProvider(
                    sdkBlockProvider = sdkBlockProvider,
                    configPayload = configPayload,
                ),
            )
        }

        // Step 10: Create BidSignalsProvider and factories
        val extrasProviders = adapterFactories.adapterBidRequestExtrasProviders
        // Keeps every bidder key, even those whose initData is null.
        val bidderInitData = config.bidders.mapValues { (_, bidderConfig) -> bidderConfig.initData }
        // Keeps only networks that have a timeout; for example {a: 500, b: null} becomes {a:
        // 500L}.
        val bidderAdapterTimeouts = config.bidders.mapNotNull { (network, bidderConfig) ->
            bidderConfig.bidRequestExtrasTimeoutMs?.let { network to it.toLong() }
        }.toMap()
        // The collector gathers the adapters' bid-request extras using the readiness registry,
        // per-network init data and timeouts, and reports to metrics telemetry.
        val adapterBidRequestExtrasCollector = AdapterBidRequestExtrasCollector(
            context = appContext,
            providers = extrasProviders,
            readinessRegistry = adapterReadinessRegistry,
            bidderInitData = bidderInitData,
            bidderAdapterTimeouts = bidderAdapterTimeouts,
            metricsTelemetryTracker = metricsTelemetryTracker,
        )

        // The same sessionMetricsTracker goes both into BidSignalsProvider and into every factory,
        // so session counts and bid signals agree.
        val factories = createAdFactories(
            appContext, appKey, config, adapterFactories, sessionMetricsTracker,
            eventTelemetryTracker, metricsTelemetryTracker,
            BidSignalsProvider(
                sessionMetricsTracker = sessionMetricsTracker,
                sdkBlockProvider = sdkBlockProvider,
                adapterBidRequestExtrasCollector = adapterBidRequestExtrasCollector,
                configPayloadProvider = configPayload,
                deviceInfoProvider = DeviceInfoProvider.instance(appContext),
                advertisingIdProvider = AdvertisingIdProvider.instance(appContext),
            ),
            neftaService = neftaService,
        )

        // Step 11: Return CXSdkContext with all services and factories
        return CXSdkContext(
            config = config,
            configService = configService,
            bannerManagerFactory = factories.banner,
            interstitialManagerFactory = factories.interstitial,
            appOpenManagerFactory = factories.appOpen,
            rewardedManagerFactory = factories.rewarded,
            nativeManagerFactory = factories.native,
            eventTelemetryTracker = eventTelemetryTracker,
            metricsTelemetryTracker = metricsTelemetryTracker,
            adapterPrivacyForwarder = adapterPrivacyForwarder,
            arbiterService = arbiterService,
            ilrdTracker = ilrdTracker,
            neftaService = neftaService,
        ).toSuccess()
    }

    /**
     * Groups the five format factories that createAdFactories returns; initialize copies them into
     * CXSdkContext.
     */
    data class AdManagerFactories(
        val banner: BannerManagerFactory,
        val interstitial: InterstitialManagerFactory,
        val appOpen: AppOpenManagerFactory,
        val rewarded: RewardedManagerFactory,
        val native: NativeManagerFactory,
    )
}
