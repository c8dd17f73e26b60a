package io.cloudx.sdk.internal.config

import android.content.Context
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.httpclient.CXRequestType
import io.cloudx.sdk.internal.httpclient.CloudXHttpClient
import io.cloudx.sdk.internal.httpclient.DnsHealthProbe
import io.cloudx.sdk.internal.httpclient.InitDnsRescue
import io.cloudx.sdk.internal.httpclient.ResolverQuarantine
import io.cloudx.sdk.internal.httpclient.ResolverVerdict
import io.cloudx.sdk.internal.httpclient.RetryStrategy
import io.cloudx.sdk.internal.httpclient.executeWithRetry
import io.cloudx.sdk.internal.httpclient.warrantsHedge
import io.cloudx.sdk.internal.httpclient.isSuspect
import io.cloudx.sdk.internal.httpclient.JSON_MEDIA_TYPE
import io.cloudx.sdk.internal.httpclient.standardCloudXNoContentHandler
import io.cloudx.sdk.internal.httpclient.withBearerAuth
import io.cloudx.sdk.internal.httpclient.withPayloadVersionV3
import io.cloudx.sdk.internal.testing.CXDebugConfig
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.withIOContext
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * HTTP API client for fetching SDK configuration from the CloudX initialization server.
 *
 * Handles the low-level HTTP request/response cycle for config retrieval, including
 * error handling and response parsing.
 *
 * The config fetch rides the [InitDnsRescue] dual-stack: [fetchConfig] hedges the system-resolver
 * call against the cache-bypass path — in parallel when the [probe] flags the system resolver, or as a
 * one-shot rescue on a transport failure. A cache-bypass success may quarantine the system resolver for
 * the rest of the boot (via [ResolverQuarantine]).
 */
class ConfigApi(
    context: Context,
    /** Gzip-enabled client used for the system-resolver path. */
    val httpClient: OkHttpClient = CloudXHttpClient.gzipInstance(context),
    /**
     * Builds the cache-bypass rescue client from [httpClient], or `null` when none is available —
     * in which case fetches use [httpClient] alone.
     */
    private val rescueClientFactory: (OkHttpClient) -> OkHttpClient? = InitDnsRescue::rescueClientFor,
    /** Checks the health of the system resolver. */
    val probe: DnsHealthProbe = DnsHealthProbe(),
    /**
     * Injected resolver quarantine; `null` creates one lazily from the application context on
     * first use.
     */
    quarantineOverride: ResolverQuarantine? = null,
    /** Scope for background resolver recovery probes. */
    private val maintenanceScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {
    internal val logger = CXLogger.forComponent("ConfigApi")
    private val appContext: Context = context.applicationContext
    /**
     * Lazy, so the context-backed quarantine is created only when a rescue client exists and a
     * fetch first reads it.
     */
    private val quarantine: ResolverQuarantine by lazy {
        quarantineOverride ?: ResolverQuarantine.create(appContext)
    }

    /**
     * Executes one config fetch attempt against the given [client], mapping every HTTP/transport
     * outcome to a [CXResult]. No retry policy here — retry/hedge decisions live in [fetchConfig].
     */
    internal suspend fun executeConfigRequest(
        client: OkHttpClient,
        request: Request,
        timeoutMs: Long,
    ): CXResult<Config> {
        val handleNoContent = standardCloudXNoContentHandler()
        return withIOContext {
            try {
                // RetryStrategy.None makes this a single attempt; retrying and hedging are decided
                // by the callers.
                executeWithRetry(client, request, RetryStrategy.None, timeoutMs).use { response ->
                    val responseCode = response.code
                    // A missing body is treated as an empty string, so the 200 branch hands "" to
                    // jsonToConfig and error messages still build.
                    val responseBody = response.body?.string() ?: ""

                    when (responseCode) {
                        200 -> {
                            // Parse first, then overwrite rawResponse with the complete, unmodified JSON string
                            val result = jsonToConfig(responseBody)
                            if (result is CXResult.Success) {
                                // rawResponse is set only on a successful parse; a parse failure
                                // is returned unchanged.
                                CXResult.Success(result.value.copy(rawResponse = responseBody))
                            } else {
                                result
                            }
                        }

                        204 -> {
                            handleNoContent(response, responseBody)
                        }

                        // Must come before the 400..499 range, because when takes the first
                        // matching branch.
                        429 -> {
                            CloudXErrorCode.NETWORK_TOO_MANY_REQUESTS.toFailure()
                        }

                        in 400..499 -> {
                            CloudXErrorCode.NETWORK_CLIENT_ERROR.toFailure("HTTP $responseCode: $responseBody")
                        }

                        in 500..599 -> {
                            CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure("HTTP $responseCode: $responseBody")
                        }

                        else -> {
                            CloudXErrorCode.NETWORK_ERROR.toFailure("HTTP $responseCode: $responseBody")
                        }
                    }
                }
            } catch (e: CancellationException) {
                // CRITICAL: Always re-throw CancellationException to preserve coroutine cancellation semantics
                throw e
            } catch (e: InterruptedIOException) {
                // InterruptedIOException is a subclass of IOException, so it must be caught first
                // to be reported as a timeout rather than a generic network error.
                CloudXErrorCode.NETWORK_TIMEOUT.toFailure(e.message, e)
            } catch (e: IOException) {
                // IOException is caught before the generic Exception so transport failures keep
                // NETWORK_ERROR and their cause, which isTransportFailure relies on.
                CloudXErrorCode.NETWORK_ERROR.toFailure(e.message, e)
            } catch (e: Exception) {
                // Non-IOException exceptions are unexpected - treat as internal/unknown errors
                CloudXErrorCode.INTERNAL_ERROR.toFailure(e.message, e)
            }
        }
    }

    /**
     * Resolver already quarantined for this boot: cache-bypass is the primary path, the system
     * resolver is only tried after a transport failure, and a background probe lifts the
     * quarantine once the system resolver reports healthy.
     */
    private suspend fun fetchQuarantined(request: Request, rescueClient: OkHttpClient): CXResult<Config> {
        logger.i("Resolver quarantined for this boot; fetching config via cache-bypass DNS")
        // Runs in maintenanceScope, outside the caller's coroutine, so the fetch does not wait for
        // the probe and cancelling the caller does not stop it.
        maintenanceScope.launch {
            val fresh = probe.probe(request.url.host)
            if (fresh == ResolverVerdict.HEALTHY) {
                logger.i("System resolver healed; lifting resolver quarantine")
                quarantine.clear()
            }
        }
        val rescueResult = executeConfigRequest(rescueClient, request, 15_000L)
        // An HTTP answer over cache-bypass, even a 4xx or 5xx, is returned as is; only a transport
        // failure falls back to the system resolver.
        if (!isTransportFailure(rescueResult)) return rescueResult
        // The fallback gets a shorter timeout than the primary attempt. For example, 15 s
        // cache-bypass plus 8 s system bounds the two fetch calls at 23 s.
        val systemResult = executeConfigRequest(httpClient, request, 8_000L)
        if (systemResult is CXResult.Success) {
            // The system stack works again: lift the quarantine.
            logger.i("Regular client succeeded while quarantined; lifting resolver quarantine")
            // A success here shows the system stack works again, so the quarantine is lifted even
            // if the background probe has not yet reported healthy.
            quarantine.clear()
        }
        return systemResult
    }

    /**
     * Probe-gated init hedge: fires the system attempt and, concurrently, a verdict-gated
     * cache-bypass attempt. Returns the first SUCCESS; a primary failure that isn't a transport
     * failure (e.g. HTTP 4xx/5xx) is returned at once and the hedge is cancelled. A hedge win
     * quarantines the system resolver. If the primary fails on transport and no hedge ran, the
     * request is retried once via cache-bypass DNS, and that rescue quarantines only when the probe
     * verdict was suspect.
     *
     * `coroutineScope` makes loser-cancellation structural: when we return, the scope waits for every
     * still-pending async child to finish (now cancelled), so a cancelled loser is never awaited.
     */
    private suspend fun fetchWithHedge(request: Request, rescueClient: OkHttpClient): CXResult<Config> = coroutineScope {
        // Written by the hedge once its probe completes; read only after the hedge has finished.
        var hedgeVerdict: ResolverVerdict? = null
        val system = async { executeConfigRequest(httpClient, request, 15_000L) }
        val cacheBypass = async {
            val verdict = probe.probe(request.url.host)
            // Written before the warrantsHedge check, so the rescue path below can still decide on
            // quarantine even when this hedge returned null.
            hedgeVerdict = verdict
            if (!verdict.warrantsHedge) return@async null
            logger.w("Resolver suspicion ($verdict); hedging init with cache-bypass DNS")
            executeConfigRequest(rescueClient, request, 8_000L)
        }
        val pending = mutableListOf(system, cacheBypass)
        // Take attempts in the order they finish; only a success ends the race (a hedge that
        // returned null or failed does not). An exception out of this loop cancels both via scope.
        while (pending.isNotEmpty()) {
            // Each onAwait clause yields its own Deferred, so the loop learns which attempt
            // finished and can tell system from cacheBypass by identity.
            val finished = select<Deferred<CXResult<Config>?>> {
                pending.forEach { d -> d.onAwait { d } }
            }
            pending.remove(finished)
            // Already completed when select picked it, so this await does not suspend; it rethrows
            // if the attempt failed with an exception.
            val result = finished.await()
            if (result is CXResult.Success) {
                // Winner — cancel the loser and don't await it (returning waits for children anyway).
                pending.forEach { it.cancel() }
                // Identity check: only a cache-bypass win quarantines, a system win leaves the
                // resolver trusted.
                if (finished === cacheBypass) {
                    // The hedge beat the system resolver: quarantine unconditionally.
                    logger.w("Cache-bypass hedge won the init race; quarantining the system resolver for this boot")
                    quarantine.activate()
                }
                return@coroutineScope result
            }
            // A non-transport primary failure (e.g. HTTP 4xx/5xx) is a real server answer — return it
            // and cancel the hedge. A transport failure keeps waiting for the cache-bypass result.
            if (finished === system && result is CXResult.Failure && !isTransportFailure(result)) {
                pending.forEach { it.cancel() }
                return@coroutineScope result
            }
        }
        // Both attempts finished without a success. Keep the primary result if the hedge already
        // ran or the primary failure isn't a transport one; otherwise retry once via cache-bypass DNS.
        val systemResult = system.await()
        // A non-null hedge result means the cache-bypass attempt already ran and failed, so a
        // second cache-bypass try is skipped and the system failure is returned.
        if (cacheBypass.await() != null) return@coroutineScope systemResult
        if (!isTransportFailure(systemResult)) return@coroutineScope systemResult
        // The cast holds because isTransportFailure only returns true for a Failure.
        val failedWith = (systemResult as CXResult.Failure).error.code
        logger.w("Init config fetch failed ($failedWith); retrying once with cache-bypass DNS")
        val rescueResult = executeConfigRequest(rescueClient, request, 8_000L)
        if (rescueResult is CXResult.Success) {
            // Quarantine only if the probe flagged the system resolver.
            if (hedgeVerdict?.isSuspect() == true) {
                logger.w("Cache-bypass rescue succeeded after $hedgeVerdict; quarantining the system resolver for this boot")
                quarantine.activate()
            } else {
                logger.i("Cache-bypass rescue succeeded without resolver suspicion ($hedgeVerdict); not quarantining")
            }
        }
        rescueResult
    }

    /**
     * Read on every fetch, so a change to the debug init server applies to the next request.
     */
    private val baseUrl: String
        get() = CXDebugConfig.initServer.url

    /** A timeout or network failure caused by an IOException, as opposed to an HTTP answer. */
    private fun isTransportFailure(result: CXResult<Config>): Boolean =
        result is CXResult.Failure &&
            (result.error.code == CloudXErrorCode.NETWORK_TIMEOUT || result.error.code == CloudXErrorCode.NETWORK_ERROR) &&
            result.error.cause is IOException

    /**
     * Fetches SDK configuration from the CloudX initialization server.
     *
     * Performs a POST request with bearer token authentication and the config request payload.
     *
     * @param appKey CloudX app key for bearer token authentication
     * @param configRequest Request payload
     * @return [CXResult.Success] with parsed [Config] on HTTP 200.
     *         [CXResult.Failure] on other status codes, JSON parsing errors, or network failures;
     *         HTTP 204 is mapped by the standard no-content handler.
     */
    suspend fun fetchConfig(
        appKey: String,
        configRequest: ConfigRequest,
    ): CXResult<Config> {
        val httpRequest = Request.Builder()
            .url(baseUrl)
            .withPayloadVersionV3()
            .withBearerAuth(appKey)
            .tag(CXRequestType::class.java, CXRequestType.CONFIG)
            .method("POST", configRequest.toJson().toRequestBody(JSON_MEDIA_TYPE))
            .build()

        // With no rescue client there is no hedge and no quarantine check: one system-resolver
        // attempt with a 15 s timeout.
        val rescue = rescueClientFactory(httpClient)
            ?: return executeConfigRequest(httpClient, httpRequest, 15_000L)

        // The quarantine is read once per fetch; if it is set or cleared during this fetch, that
        // takes effect on the next call.
        return if (quarantine.isActive()) fetchQuarantined(httpRequest, rescue)
        else fetchWithHedge(httpRequest, rescue)
    }
}
