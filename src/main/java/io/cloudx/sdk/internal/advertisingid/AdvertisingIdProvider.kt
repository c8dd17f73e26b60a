/*
 * Resolves the device advertising ID and its limit-ad-tracking flag for the SDK. The in-memory
 * value is checked first, then the persisted copy, then a live lookup. A persisted hit is returned
 * at once while warmUp refreshes it in the background. refreshAndJoin lets concurrent callers
 * share a single fetchAndStore run, which writes both the in-memory cache and the store.
 */
package io.cloudx.sdk.internal.advertisingid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.state.DeviceIdStore
import io.cloudx.sdk.internal.util.ContextSingleton
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.internal.util.withIOContext
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Single entry point for `getAdvertisingId(context)` with a 3-tier lookup:
 * 1. in-memory cache (per-process)
 * 2. persisted value from [DeviceIdStore]
 * 3. GMS lookup via [AdvertisingIdClient] (cold path; updates tiers 1+2)
 *
 * Concurrent callers join the same in-flight [Deferred] so the GMS call is issued at most
 * once per cold miss.
 */
internal class AdvertisingIdProvider(
    private val context: Context,
    private val store: DeviceIdStore = DeviceIdStore.instance(context),
    private val scope: CoroutineScope = ThreadUtils.createIOScope("AdvertisingIdProvider"),
) {
    private val logger: CloudXLogger = CXLogger.forComponent("AdvertisingIdProvider")

    /**
     * Volatile because fetchAndStore writes this on an IO thread while getAdvertisingId reads it
     * without taking the lock.
     */
    @Volatile
    private var cached: AdvertisingIdData? = null

    /**
     * Guards the check-and-replace of inFlight and its clearing on completion.
     */
    private val lock = Any()

    @Volatile
    private var inFlight: Deferred<AdvertisingIdData>? = null

    /** Returns the cached advertising-ID data, refreshing if needed. Never returns null. */
    suspend fun getAdvertisingId(): AdvertisingIdData {
        cached?.let { return it }

        val persisted = withIOContext { persistedOrNull() }
        // Checked again because a concurrent fetch may have filled the cache during the store
        // read, and its value is fresher than the persisted one.
        cached?.let { return it }

        // A persisted value is served right away, possibly stale, while warmUp picks up any
        // changed ID or flag.
        if (persisted != null) {
            cached = persisted
            warmUp()
            return persisted
        }

        return refreshAndJoin()
    }

    /**
     * Starts a background refresh. Concurrent calls coalesce on the same in-flight
     * Deferred.
     */
    fun warmUp() {
        scope.launch { refreshAndJoin() }
    }

    private suspend fun refreshAndJoin(): AdvertisingIdData {
        val flight = synchronized(lock) {
            // Only an active Deferred is reused; a finished one is replaced. The also block binds
            // to the new async alone, so completion is registered once per fetch.
            inFlight?.takeIf { it.isActive } ?: scope.async { fetchAndStore() }
                .also { newDeferred ->
                    inFlight = newDeferred
                    newDeferred.invokeOnCompletion {
                        synchronized(lock) {
                            // The identity check keeps a finishing fetch from clearing a newer
                            // Deferred stored after it.
                            if (inFlight === newDeferred) inFlight = null
                        }
                    }
                }
        }
        return flight.await()
    }

    private suspend fun fetchAndStore(): AdvertisingIdData = withIOContext {
        val info = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: CancellationException) {
            // Rethrown so cancellation ends the coroutine instead of being treated as a failed
            // lookup.
            throw e
        } catch (e: Exception) {
            logger.w("Failed to get advertising ID", e)
            null
        }
        // With no info, tracking is treated as limited, as persistedOrNull does when the flag is
        // absent.
        val limitAdTracking = info?.isLimitAdTrackingEnabled ?: true
        // For example, a present ID with limit-ad-tracking on yields ANONYMOUS_ADVERTISING_ID with
        // the flag true.
        val advertisingId = when {
            info == null -> ANONYMOUS_ADVERTISING_ID
            info.id == null -> ANONYMOUS_ADVERTISING_ID
            info.isLimitAdTrackingEnabled -> ANONYMOUS_ADVERTISING_ID
            else -> info.id!!
        }
        val data = AdvertisingIdData(
            advertisingId = advertisingId,
            isLimitAdTrackingEnabled = limitAdTracking,
        )
        // The cache is set before the store writes, so readers see the new value even while
        // persistence is still running.
        cached = data
        store.putString(KEY_ADVERTISING_ID, data.advertisingId)
        store.putBoolean(KEY_LIMIT_AD_TRACKING, data.isLimitAdTrackingEnabled)
        logger.i("Device IFA for test whitelisting: ${data.advertisingId} (LAT: ${data.isLimitAdTrackingEnabled})")
        data
    }

    private fun persistedOrNull(): AdvertisingIdData? {
        val id = store.getString(KEY_ADVERTISING_ID) ?: return null
        val lat = store.getBoolean(KEY_LIMIT_AD_TRACKING, default = true)
        return AdvertisingIdData(advertisingId = id, isLimitAdTrackingEnabled = lat)
    }

    companion object {
        const val ANONYMOUS_ADVERTISING_ID = "00000000-0000-0000-0000-000000000000"

        private const val KEY_ADVERTISING_ID = "advertising_id"
        private const val KEY_LIMIT_AD_TRACKING = "limit_ad_tracking"

        private val singleton = ContextSingleton { context ->
            AdvertisingIdProvider(context)
        }

        fun instance(context: Context): AdvertisingIdProvider = singleton.get(context)
    }
}
