package io.cloudx.sdk.internal.ads.nativead

import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import io.cloudx.sdk.CloudXAd
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXDestroyable
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXNativeAd
import io.cloudx.sdk.CloudXNativeAdListener
import io.cloudx.sdk.CloudXNativeAdView
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.toDto
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.common.service.TimeProviderService
import io.cloudx.sdk.internal.common.service.processLifecycleEvents
import io.cloudx.sdk.internal.telemetry.TelemetryMetric
import io.cloudx.sdk.internal.telemetry.TelemetryMetricsCollector
import io.cloudx.sdk.internal.telemetry.toTelemetryError
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.toCloudXError
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Orchestrates the full native-ad lifecycle — load, render/bind, and lifecycle observation.
 * Handles render, click/impression tracking, and its own 1-hour expiry timer.
 *
 * Lifecycle:
 * ```
 * NativeManager.load(adView)
 *   -> result = adLoader.load()
 *   -> observe wrapper events, start the 1-hour expiration timer, observe foreground state
 *   -> renderIntoView(adView)                        [only if adView != null]
 *   -> onNativeAdLoaded / onNativeAdLoadFailed
 *
 * NativeManager.render(adView, ad)
 *   -> stale object check: compare ad to the CloudXAd from the current wrapper
 *   -> expiration check
 *   -> renderIntoView(adView)
 *
 * Wrapper events:
 *   Click      -> onNativeAdClicked callback
 *   Impression -> onAdRevenuePaid callback
 *   Closed     -> onNativeAdClosed callback
 *   Expired    -> onNativeAdExpired callback
 *
 * (1-hour timer fires)
 *   -> onNativeAdExpired callback
 * ```
 *
 * Threading: event collection runs on the main scope.
 */
internal class NativeManager(
    internal val adUnitId: String,
    internal val adLoader: AdLoader<NativeAdapterWrapper>,
    private val timeProvider: TimeProviderService = TimeProviderService(),
    /**
     * Flow of process-lifecycle events. Defaults to [processLifecycleEvents] for production;
     * tests can pass a custom [Flow] to drive lifecycle events directly.
     */
    private val appLifecycleEvents: Flow<Lifecycle.Event> = processLifecycleEvents(),
) : CloudXDestroyable {

    internal val logger = CXLogger.forAdUnit("NativeManager", adUnitId)

    var nativeAdListener: CloudXNativeAdListener? = null
    var revenueListener: CloudXAdRevenueListener? = null

    private val scope = ThreadUtils.createMainScope("NativeManager")

    private var loadJob: Job? = null
    private var eventObserverJob: Job? = null
    private var foregroundObserverJob: Job? = null

    /**
     * Cached elapsedRealtime at which the expiration timer should fire.
     * Set in [startExpirationTimer] and read in [resumeExpirationTimer].
     * Zero means no deadline is set.
     */
    internal var expirationDeadlineElapsed: Long = 0L

    internal var currentWrapper: NativeAdapterWrapper? = null

    /** 1-hour expiry job. Cancelled on backgrounding, restarted on foregrounding. */
    internal var expirationJob: Job? = null
    private var isDestroyed = false

    /**
     * Uptime at which the pending load started, used to compute the
     * [TelemetryMetric.MethodLoad] latency. Zero means no load is pending.
     * Cleared after reading so a load is recorded only once.
     */
    private val loadStartTimeMs = AtomicLong(0L)

    /**
     * Loads a native ad through the waterfall and renders into the provided view on success.
     * A call made while a load is still in flight is rejected with a load failure.
     */
    fun load(adView: CloudXNativeAdView?) {
        // Keeps the earliest start time if load() is called again before the first completes, so a
        // rejected duplicate call does not reset latency; the slot is cleared to zero only by
        // recordMethodLoad or a failed render.
        loadStartTimeMs.compareAndSet(0L, timeProvider.uptimeMillis())
        // Prevent concurrent loads: if a load is already in flight, reject this one.
        loadJob?.let {
            if (it.isActive) {
                val error = CloudXErrorCode.AD_NOT_READY.toCloudXError(
                    "Native ad is already loading for ad unit $adUnitId",
                )
                logger.w(error.formattedMessage)
                nativeAdListener?.onNativeAdLoadFailed(adUnitId, error)
                return
            }
        }

        logger.i("Loading native ad")

        // Capture the previous auction id before launching; its dedup entry is
        // cleared once a new ad has loaded.
        val auctionId = adLoader.lastAuctionSnapshot.context?.auctionId

        loadJob = scope.launch {
            try {
                val result = adLoader.load(auctionLoadStartMs = loadStartTimeMs.get())

                when (result) {
                    is CXResult.Success -> {
                        val wrapper = result.value

                        if (auctionId != null) adLoader.clearAuctionDedup(auctionId)

                        // Tear down any previous wrapper.
                        destroyCurrent()
                        currentWrapper = wrapper

                        // Observers are started only after currentWrapper is set, because their
                        // identity checks (currentWrapper === wrapper) would otherwise fail for
                        // the new ad.
                        observeEvents(wrapper)

                        // Start the 1-hour expiry timer from load time.
                        startExpirationTimer(wrapper)
                        observeForegroundState(wrapper)

                        if (adView != null) {
                            if (!renderIntoView(wrapper, adView)) {
                                // A failed render has already reported onNativeAdLoadFailed from
                                // renderIntoView, so the start time is discarded without telemetry
                                // and onNativeAdLoaded is skipped; the wrapper stays current with
                                // its timers running.
                                loadStartTimeMs.set(0L)
                                return@launch
                            }
                        }

                        recordMethodLoad()
                        val nativeAdDto = wrapper.toDto()
                        nativeAdListener?.onNativeAdLoaded(adView, nativeAdDto)
                    }

                    is CXResult.Failure -> {
                        val error = result.error
                        logger.e("Native ad load failed: ${error.formattedMessage}", error.cause)
                        recordMethodLoad(error)
                        nativeAdListener?.onNativeAdLoadFailed(adUnitId, error)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                logger.e("Unexpected error during native ad load", e)
                val error = e.toCloudXError()
                recordMethodLoad(error)
                nativeAdListener?.onNativeAdLoadFailed(adUnitId, error)
            }
        }
    }

    /**
     * Renders the loaded native ad into a new [CloudXNativeAdView].
     * The same ad can be rendered into multiple views.
     *
     * Verifies that:
     * - the ad object passed by the caller matches the wrapper's current ad
     * - the native ad is not expired
     *
     * If no ad is loaded or the ad object is mismatched, fires onNativeAdLoadFailed;
     * if the ad is expired, fires onNativeAdExpired. In both cases it does not render.
     */
    fun render(adView: CloudXNativeAdView, ad: CloudXAd) {
        val wrapper = currentWrapper
        if (wrapper == null) {
            val error = CloudXErrorCode.AD_NOT_READY.toCloudXError(
                "render() called but no ad is loaded",
            )
            logger.e(error.formattedMessage)
            nativeAdListener?.onNativeAdLoadFailed(adUnitId, error)
            return
        }

        val currentAd = wrapper.toDto()
        // Mismatch is judged only by ad unit, network name and revenue; two different ads matching
        // on all three pass this check.
        if (ad.adUnitId != currentAd.adUnitId ||
            ad.networkName != currentAd.networkName ||
            ad.revenue != currentAd.revenue
        ) {
            val error = CloudXErrorCode.AD_NOT_READY.toCloudXError(
                "render() called with a stale or mismatched ad object",
            )
            logger.e(error.formattedMessage)
            nativeAdListener?.onNativeAdLoadFailed(adUnitId, error)
            return
        }

        // A null loadedNativeAd passes this check and is rejected instead by renderIntoView with a
        // missing-assets error.
        if (wrapper.loadedNativeAd?.isExpired == true) {
            val error = CloudXErrorCode.ADAPTER_AD_EXPIRED.toCloudXError(
                "Native ad is expired and cannot be rendered",
            )
            logger.e(error.formattedMessage)
            nativeAdListener?.onNativeAdExpired(currentAd)
            return
        }

        renderIntoView(wrapper, adView)
    }

    /**
     * Populates the provided [CloudXNativeAdView] with the loaded native ad's assets
     * and registers its clickable views with the native ad.
     * Returns false if the native ad assets are not available.
     */
    private fun renderIntoView(wrapper: NativeAdapterWrapper, adView: CloudXNativeAdView): Boolean {
        val nativeAd = wrapper.loadedNativeAd
        if (nativeAd == null) {
            val error = CloudXErrorCode.ADAPTER_MISSING_NATIVE_AD_ASSETS.toCloudXError(
                "Cannot render: native ad assets not available",
            )
            logger.e(error.formattedMessage)
            nativeAdListener?.onNativeAdLoadFailed(adUnitId, error)
            return false
        }

        populateViewWithAssets(adView, nativeAd)

        val interactionSet = nativeAd.prepareForInteraction(
            viewsToRegister = buildClickableViews(adView),
            nativeAdView = adView,
        )
        if (!interactionSet) {
            // Rendering still counts as successful here; the assets are shown even though tracking
            // registration reported failure.
            logger.e("prepareForInteraction returned false — click/impression tracking may not work for ad unit $adUnitId")
        }
        return true
    }

    /**
     * Destroys the native ad for the given [CloudXAd].
     *
     * No-op if there is no current wrapper or its ad unit id differs from [ad]'s.
     */
    fun destroyAd(ad: CloudXAd) {
        val currentAd = currentWrapper ?: return
        if (currentAd.adUnitId != ad.adUnitId) return
        // Clears dedup without an auction id, unlike load(), which clears only the previous
        // auction's entry.
        adLoader.clearAuctionDedup()
        destroyCurrent()
    }

    /**
     * Releases all resources. After this call, [load] and [render] are no-ops.
     */
    override fun destroy() {
        isDestroyed = true
        adLoader.clearAuctionDedup()
        destroyCurrent()
        nativeAdListener = null
        revenueListener = null
        // Cancelling the scope is last so the teardown above runs with listeners still attached;
        // after this, launches in load() start no work.
        scope.cancel()
    }

    private fun buildClickableViews(adView: CloudXNativeAdView): List<View?> {
        return listOf(
            adView.callToActionView,
            adView.titleView,
            adView.bodyView,
            adView.iconView,
            adView.mediaContentViewGroup,
            adView.advertiserView,
        )
    }

    private fun populateViewWithAssets(adView: CloudXNativeAdView, nativeAd: CloudXNativeAd) {
        adView.titleView?.let { titleView ->
            titleView.text = nativeAd.title ?: ""
        }
        adView.bodyView?.let { bodyView ->
            bodyView.text = nativeAd.body ?: ""
        }
        adView.advertiserView?.let { advertiserView ->
            advertiserView.text = nativeAd.advertiser ?: ""
        }
        adView.callToActionView?.let { callToActionView ->
            (callToActionView as? TextView)?.text = nativeAd.callToAction ?: ""
        }
        if (adView.callToActionView != null) {
            adView.callToActionView?.visibility = if (nativeAd.callToAction != null) View.VISIBLE else View.GONE
        }

        val iconBound = NativeImageAssetBinder.bind(adView.iconView, nativeAd.icon)
        if (iconBound) {
            adView.iconView?.visibility = View.VISIBLE
        } else {
            adView.iconView?.visibility = View.GONE
        }

        val mediaContainer = adView.mediaContentViewGroup
        val mediaView = nativeAd.mediaView
        if (mediaView != null && mediaContainer != null) {
            mediaContainer.removeAllViews()
            (mediaView.parent as? ViewGroup)?.removeView(mediaView)
            mediaContainer.addView(mediaView)
            mediaContainer.visibility = View.VISIBLE
        } else {
            mediaContainer?.apply {
                removeAllViews()
                visibility = View.GONE
            }
        }

        val optionsView = nativeAd.optionsView
        val optionsContainer = adView.optionsContentViewGroup
        if (optionsView != null && optionsContainer != null) {
            optionsContainer.removeAllViews()
            (optionsView.parent as? ViewGroup)?.removeView(optionsView)
            optionsContainer.addView(optionsView)
            optionsContainer.visibility = View.VISIBLE
        } else {
            optionsContainer?.apply {
                removeAllViews()
                visibility = View.GONE
            }
        }

        val starRating = nativeAd.starRating
        val starContainer = adView.starRatingContentViewGroup
        // Ratings below MIN_VISIBLE_STAR_RATING hide the container entirely; for example 2.9 is
        // hidden and 3.0 shows a five-star bar.
        if (starRating != null && starRating >= MIN_VISIBLE_STAR_RATING && starContainer != null) {
            starContainer.removeAllViews()
            // A new RatingBar is built on each render, and removeAllViews above keeps repeat
            // renders from stacking bars.
            val rating = starRating.toFloat()
            val ratingBar = RatingBar(starContainer.context, null, android.R.attr.ratingBarStyleSmall).apply {
                numStars = 5
                setRating(rating)
                isIndicator = true
            }
            starContainer.addView(ratingBar)
            starContainer.visibility = View.VISIBLE
        } else {
            starContainer?.apply {
                removeAllViews()
                visibility = View.GONE
            }
        }
    }

    private fun observeEvents(wrapper: NativeAdapterWrapper) {
        eventObserverJob?.cancel()
        eventObserverJob = scope.launch {
            // Two children run so that waiting on lastErrorEvent does not block event collection;
            // cancelling eventObserverJob stops both.
            launch {
                wrapper.event.collect { event ->
                    when (event) {
                        is NativeAdapterWrapperEvent.Impression -> {
                            logger.i("Native ad impression")
                            revenueListener?.onAdRevenuePaid(wrapper.toDto())
                        }

                        is NativeAdapterWrapperEvent.Click -> {
                            logger.i("Native ad clicked")
                            nativeAdListener?.onNativeAdClicked(wrapper.toDto())
                        }

                        is NativeAdapterWrapperEvent.Closed -> {
                            // AdChoices opt-out.
                            logger.i("Native ad closed via AdChoices opt-out")
                            nativeAdListener?.onNativeAdClosed(wrapper.toDto())
                        }

                        is NativeAdapterWrapperEvent.Expired -> {
                            // Native-module expiry (distinct from our 1-hour timer).
                            logger.i("Native ad expired")
                            nativeAdListener?.onNativeAdExpired(wrapper.toDto())
                        }

                        is NativeAdapterWrapperEvent.Error -> {
                            logger.w("Native ad error: ${event.error.formattedMessage}")
                        }

                        is NativeAdapterWrapperEvent.NativeAdLoaded -> {
                            // Already handled in load().
                        }
                    }
                }
            }

            launch {
                // Waits for the first non-null error only; later errors on the same wrapper are
                // not seen. The identity check stops an error arriving from a wrapper that was
                // already replaced from destroying the newer ad.
                val firstMatch = wrapper.lastErrorEvent.first { it != null }
                if (firstMatch != null && currentWrapper === wrapper) {
                    logger.e("Post-load adapter error: ${firstMatch.formattedMessage} — destroying native ad")
                    nativeAdListener?.onNativeAdLoadFailed(adUnitId, firstMatch)
                    adLoader.clearAuctionDedup()
                    // destroyCurrent cancels eventObserverJob, which is this coroutine's parent,
                    // so nothing in this block may run after this call.
                    destroyCurrent()
                }
            }
        }
    }

    /**
     * Records method-level load telemetry.
     */
    private fun recordMethodLoad(error: CloudXError? = null) {
        // getAndSet(0) makes recording one-shot: a second call for the same load sees zero and
        // returns, so a load is never reported twice even if several paths reach here.
        val startTimeMs = loadStartTimeMs.getAndSet(0L)
        if (startTimeMs <= 0L) return
        val snapshot = adLoader.lastAuctionSnapshot
        TelemetryMetricsCollector.instance.track(
            TelemetryMetric.MethodLoad(
                latencyMs = timeProvider.uptimeMillis() - startTimeMs,
                auctionRequestContext = snapshot.context,
                auctionResponseBody = snapshot.auctionPayload,
                error = error?.let { toTelemetryError(it) },
            ),
        )
    }

    /**
     * Starts a 1-hour countdown from load time. On fire, notifies the listener if the
     * ad is still current. If the app backgrounds before the timeout, the timer is
     * suspended and resumes on foregrounding with the remaining duration.
     */
    private fun startExpirationTimer(wrapper: NativeAdapterWrapper) {
        expirationJob?.cancel()
        // The deadline uses elapsedRealtime, which keeps counting in deep sleep, while delay() may
        // not; resumeExpirationTimer relies on this to charge background time. Example: loaded at
        // 1,000 ms, deadline 3,601,000 ms; on return at 1,801,000 ms, 1,800,000 ms remain.
        expirationDeadlineElapsed = timeProvider.elapsedRealtime() + EXPIRATION_TIMEOUT_MS
        expirationJob = scope.launch {
            delay(EXPIRATION_TIMEOUT_MS)
            // Identity comparison guards against a timer that outlived its wrapper; destroyCurrent
            // cancels the job, but a replacement between resume and fire still must not expire the
            // new ad.
            if (currentWrapper === wrapper) {
                logger.i("Native ad expired after ${EXPIRATION_TIMEOUT_MS / 1000}s")
                nativeAdListener?.onNativeAdExpired(wrapper.toDto())
            }
        }
    }

    /**
     * Collects process-lifecycle events and pauses/resumes the expiration timer.
     * On [Lifecycle.Event.ON_STOP], cancels [expirationJob]. On [Lifecycle.Event.ON_START]
     * after a backgrounding, calls [resumeExpirationTimer()] to continue with the remaining
     * time. Only acts if the ad is still the current one ([currentWrapper]).
     */
    private fun observeForegroundState(wrapper: NativeAdapterWrapper) {
        foregroundObserverJob?.cancel()
        foregroundObserverJob = scope.launch {
            appLifecycleEvents.collect { event ->
                // Only act if this wrapper is still current (matches current wrapper).
                if (currentWrapper !== wrapper) return@collect
                when (event) {
                    Lifecycle.Event.ON_STOP -> pauseExpirationTimer()
                    Lifecycle.Event.ON_START -> {
                        // Only resume if the timer was actually paused (job is null).
                        if (expirationJob == null && expirationDeadlineElapsed > 0L) {
                            resumeExpirationTimer(wrapper)
                        }
                    }
                    else -> { /* ignore */ }
                }
            }
        }
    }

    /**
     * Pauses the expiration timer (cancels [expirationJob]). Called on process
     * backgrounding ([Lifecycle.Event.ON_STOP]). No-op if already paused or inactive.
     */
    internal fun pauseExpirationTimer() {
        // A job that already completed by firing is left as is, so it is not nulled; ON_START then
        // skips resuming and the expiry callback is not repeated.
        if (expirationJob == null || !expirationJob!!.isActive) return
        expirationJob?.cancel()
        expirationJob = null
        logger.d("Expiration timer paused (app backgrounded)")
    }

    /**
     * Resumes the expiration timer from where it was paused. Called on
     * process foregrounding ([Lifecycle.Event.ON_START]). Uses cached
     * [expirationDeadlineElapsed] to resume with the remaining
     * duration rather than restarting for a full hour. If the deadline has
     * already passed, fires onNativeAdExpired immediately.
     */
    internal fun resumeExpirationTimer(wrapper: NativeAdapterWrapper) {
        // Example: deadline 3,601,000 ms and now 3,700,000 ms gives remainingMs of -99,000, so the
        // ad expires immediately.
        val remainingMs = expirationDeadlineElapsed - timeProvider.elapsedRealtime()
        // Fires once on return; expirationJob stays null and the deadline stays set, so each later
        // ON_START calls this again and fires onNativeAdExpired again.
        if (remainingMs <= 0) {
            // Deadline already passed while backgrounded — expire immediately.
            logger.i("Native ad expired while backgrounded")
            nativeAdListener?.onNativeAdExpired(wrapper.toDto())
            return
        }
        expirationJob = scope.launch {
            delay(remainingMs)
            if (currentWrapper === wrapper) {
                logger.i("Native ad expired after ${EXPIRATION_TIMEOUT_MS / 1000}s")
                nativeAdListener?.onNativeAdExpired(wrapper.toDto())
            }
        }
        logger.d("Expiration timer resumed — ${remainingMs / 1000}s remaining")
    }

    /**
     * Tears down the current wrapper: cancels expiration/event/foreground observers
     * and destroys the adapter. Called from [load] (before assigning a
     * new wrapper), from [destroyAd], on a post-load adapter error and from [destroy].
     */
    internal fun destroyCurrent() {
        eventObserverJob?.cancel()
        eventObserverJob = null
        expirationJob?.cancel()
        expirationJob = null
        foregroundObserverJob?.cancel()
        foregroundObserverJob = null
        // Zeroing the deadline marks "no timer"; the ON_START check treats zero as nothing to
        // resume.
        expirationDeadlineElapsed = 0L
        currentWrapper?.destroy()
        currentWrapper = null
    }

    fun finalize() {
        if (!isDestroyed) {
            CXLogger.w(
                "NativeManager",
                "NativeManager for $adUnitId was garbage-collected without destroy() being called. " +
                    "Always call destroy() to release ad resources.",
            )
        }
    }

    companion object {
        /** Native ads expire 1 hour after loading. */
        private const val EXPIRATION_TIMEOUT_MS = 3_600_000L
        private const val MIN_VISIBLE_STAR_RATING = 3.0
    }
}
