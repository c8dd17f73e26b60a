package io.cloudx.sdk.internal.config

import android.content.Context
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.httpclient.CloudXHttpClient
import io.cloudx.sdk.internal.privacy.PrivacyService
import io.cloudx.sdk.internal.state.SessionIdProvider
import io.cloudx.sdk.internal.testing.CXDebugConfig
import io.cloudx.sdk.internal.time.TrustedClock
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.util.withIOContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * Centralizes configuration: request build, network fetch, disk cache, and use-case outcomes.
 *
 * Resolution uses the cached config with a deferred refresh when available, otherwise a bounded
 * fetch.
 */
internal class ConfigService(
    private val appContext: Context,
    private val appKey: String,
    private val pluginVersion: String?,
    private val privacyService: PrivacyService,
    private val trustedClock: TrustedClock,
    private val cacheRepository: CachedConfigRepository,
    private val refreshScope: CoroutineScope = ThreadUtils.createIOScope("ConfigService"),
    private val configApi: ConfigApi = ConfigApi(appContext),
    private val sdkVersion: String = "4.2.0"
) {

    private val logger: CloudXLogger = CXLogger.forComponent("ConfigService")

    // ======== Config Fetch ========

    private suspend fun fetchFreshConfig(): CXResult<Config> {
        val sessionId = SessionIdProvider.newSessionId()
        val forceTestMode = CXDebugConfig.forceTestMode
        val request = createConfigRequest(
            context = appContext,
            sessionId = sessionId,
            forceTestMode = forceTestMode,
            pluginVersion = pluginVersion,
            privacyService = privacyService
        )

        return configApi.fetchConfig(appKey, request)
    }

    /**
     * Bounds the whole config fetch by a wall-clock timeout, not only connect/call progress.
     */
    private suspend fun fetchFreshConfigBounded(): CXResult<Config> =
        try {
            // The whole fetch, including building the request, must finish within 26,000 ms. A
            // timeout becomes a NETWORK_TIMEOUT failure instead of cancelling the caller.
            withTimeout(CONFIG_FETCH_WALL_CLOCK_MS) { fetchFreshConfig() }
        } catch (e: TimeoutCancellationException) {
            logger.w("Config fetch exceeded ${CONFIG_FETCH_WALL_CLOCK_MS}ms; failing fast")
            CloudXErrorCode.NETWORK_TIMEOUT.toFailure(e.message, e)
        }

    // ======== Side Effects ========

    /** Called when a config is accepted from live `/init` or disk cache. */
    private fun prewarmAuctionHost(config: Config) {
        CloudXHttpClient.prewarm(appContext, config.auctionEndpointUrl)
    }

    /**
     * Refreshes disk/memory cache on the IO context. Policy: [CachedConfigRepository.applyRefresh].
     */
    private suspend fun refreshConfigCache() {
        withIOContext {
            val outcome = fetchFreshConfigBounded()
            // The fetch is not cancelled by the timeout path, so this check stops the cache write
            // once the refresh scope has been cancelled while the fetch was in flight.
            coroutineContext.ensureActive()
            val accepted = cacheRepository.applyRefresh(
                appKey = appKey,
                sdkVersion = sdkVersion,
                fetchOutcome = outcome,
                cancellationRequested = { cancelled }
            )
            // The clock is synced only from a config the repository accepted, so a rejected
            // refresh never moves trusted time.
            accepted?.let { syncTrustedClock(it) }
        }
    }

    private fun syncTrustedClock(config: Config) {
        val serverMs = config.serverTimeMs
        // A missing server time leaves the clock as it was instead of syncing it to a guess.
        if (serverMs != null) {
            trustedClock.sync(serverMs)
        } else {
            logger.w("TrustedClock not synced: init response missing serverTimeMs")
        }
    }

    @Volatile
    private var cancelled = false
    /** Cache-first: background refresh runs after [resolveConfig] returns the cached config. */
    @Volatile
    private var pendingRefresh = false

    fun cancel() {
        cancelled = true
        // This cancels the scope's job, so nothing more can be launched on refreshScope. The
        // service cannot refresh again after this call.
        refreshScope.coroutineContext.cancel()
    }

    /**
     * Resolves session config.
     *
     * - **Cache hit:** cached config returned immediately; [startBackgroundRefresh] later overlays fresh config.
     * - **Cache miss:** single fetch (bounded by [CONFIG_FETCH_WALL_CLOCK_MS]); disk and memory cache updated
     *   (see [CachedConfigRepository.applyLiveFetch]).
     */
    suspend fun resolveConfig(): CXResult<Config> {
        // On a cache hit, no network call happens here. The refresh is only flagged, and it runs
        // when startBackgroundRefresh() is called later.
        cacheRepository.readCachedConfig(appKey, sdkVersion)?.let { cachedConfig ->
            logger.i("Cached init: building context from cached config; cache refresh scheduled after init")
            prewarmAuctionHost(cachedConfig)
            // This is set before the config is returned so that a following
            // startBackgroundRefresh() sees it.
            pendingRefresh = true
            return cachedConfig.toSuccess()
        }

        val outcome = fetchFreshConfigBounded()
        if (outcome is CXResult.Failure) {
            val code = outcome.error.code
            if (code == CloudXErrorCode.SDK_DISABLED) {
                logger.w("SDK disabled by server via traffic control (0%). No ads this session.")
            }
            // The failure is passed on unchanged. A cache miss with a failed fetch leaves the
            // cache untouched.
            return outcome.error.toFailure()
        }

        val fresh = outcome.requireSuccess()
        // The cache is written before the side effects, so a later session can reuse this config
        // even if prewarming fails.
        cacheRepository.applyLiveFetch(appKey, sdkVersion, fresh)
        prewarmAuctionHost(fresh)
        syncTrustedClock(fresh)
        return fresh.toSuccess()
    }

    /**
     * Launches the cache refresh scheduled by a cache hit in [resolveConfig], unless cancelled.
     */
    fun startBackgroundRefresh() {
        // The flag is consumed at most once per cache hit. Repeated calls launch nothing, and
        // after cancel() no refresh is started.
        if (!pendingRefresh || cancelled) return
        pendingRefresh = false
        refreshScope.launch {
            refreshConfigCache()
        }
    }

    /** Cancels refreshing and removes disk + memory cache. */
    fun wipeCache() {
        // Cancelling first stops an in-flight refresh from writing the cache again after it is
        // wiped.
        cancel()
        cacheRepository.wipe()
    }

    companion object {
        private const val CONFIG_FETCH_WALL_CLOCK_MS = 26_000L

        fun create(
            appContext: Context,
            appKey: String,
            pluginVersion: String?,
            privacyService: PrivacyService,
            trustedClock: TrustedClock
        ): ConfigService = ConfigService(
            appContext = appContext,
            appKey = appKey,
            pluginVersion = pluginVersion,
            privacyService = privacyService,
            trustedClock = trustedClock,
            cacheRepository = CachedConfigRepository(ConfigCacheStore.instance(appContext))
        )
    }
}
