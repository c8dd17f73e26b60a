/*
 * Turns the WebView callbacks of an MRAID creative into observable state for the renderer: a
 * page-loaded flag, an unrecoverable-error flag, the last load error, and a click-through event
 * stream. Callers are expected to call markPageLoadStarted before each load. Paint and load
 * durations are then measured from that mark with the injected time provider, and each is reported
 * at most once until the next mark. Main-frame failures and render process loss set both error
 * flows together, and render process loss also runs the destroy callback. Top-level navigations
 * are never loaded in the WebView; each is checked against the URL policy and the touch tracker,
 * then handed to the link handler.
 */
package io.cloudx.sdk.internal.renderer.mraid

import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.common.service.TimeProviderService
import io.cloudx.sdk.internal.renderer.ExternalLinkHandler
import io.cloudx.sdk.internal.renderer.RendererClickUrlPolicy
import io.cloudx.sdk.internal.renderer.RendererError
import io.cloudx.sdk.internal.renderer.RendererTelemetry
import io.cloudx.sdk.internal.renderer.RendererTouchTracker
import io.cloudx.sdk.internal.renderer.trackWebViewClick

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [WebViewClient] for MRAID ad content: records when the page has finished loading, logs load
 * results, blocks navigation away from the MRAID shell, and opens outbound links in the device browser.
 *
 * Main-frame load failures are surfaced via [lastLoadError] (mapped from [RendererError.MainFrameLoadFailed]
 * on [WebViewClient.onReceivedError] for [WebResourceRequest.isForMainFrame]) and [hasUnrecoverableError].
 * Subresource failures are logged but do not block the ad from rendering.
 *
 * Phase timings are reported once per [markPageLoadStarted] when [reportHtmlLoad] / [reportHtmlPaint] run:
 * **paint** from [onPageCommitVisible] and **load** from [onPageFinished].
 */
internal class MraidWebViewClient(
    private val logger: CloudXLogger,
    private val externalLinkHandler: ExternalLinkHandler,
    private val touchTracker: RendererTouchTracker,
    private val destroyUnusableWebView: () -> Unit,
    private val rendererTelemetry: RendererTelemetry,
    private val timeProvider: TimeProviderService = TimeProviderService(),
) : WebViewClient() {

    /**
     * Becomes true on the first onPageFinished and is never reset by this class, not even by
     * markPageLoadStarted.
     */
    private val _isPageLoaded = MutableStateFlow(false)
    val isPageLoaded: StateFlow<Boolean> = _isPageLoaded.asStateFlow()

    /** Set when [onReceivedError] fires for the main document or the render process is gone. */
    private val _hasUnrecoverableError = MutableStateFlow(false)
    val hasUnrecoverableError: StateFlow<Boolean> = _hasUnrecoverableError.asStateFlow()

    /**
     * Details of the most recent main-frame load failure or render process loss.
     * Non-null iff [hasUnrecoverableError] is true.
     */
    private val _lastLoadError = MutableStateFlow<CloudXError?>(null)
    val lastLoadError: StateFlow<CloudXError?> = _lastLoadError.asStateFlow()
    /**
     * An extra buffer slot of one lets tryEmit in shouldOverrideUrlLoading return without
     * suspending. If a collector has not yet taken the previous event, a further emit is dropped.
     */
    private val _clickthroughEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val clickthroughEvent: SharedFlow<Unit> = _clickthroughEvent.asSharedFlow()

    /**
     * Null until markPageLoadStarted runs; while it is null, both report methods return without
     * tracking anything.
     */
    private var pageLoadStartMs: Long? = null
    private var htmlPaintReported: Boolean = false
    private var htmlLoadReported: Boolean = false

    /**
     * Call when a new MRAID document load begins.
     */
    fun markPageLoadStarted() {
        // Clearing both flags lets a reload report fresh paint and load timings for the new
        // document.
        pageLoadStartMs = timeProvider.uptimeMillis()
        htmlPaintReported = false
        htmlLoadReported = false
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        _isPageLoaded.value = true
        reportHtmlLoad()
        logger.d("onPageFinished ${toMraidLogUrlSummary(url)}")
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        reportHtmlPaint()
    }

    /**
     * The duration is current uptime minus the mark, floored at zero. For example, a mark at 1000
     * ms and a commit at 1350 ms reports 350. Only the first call after each mark is tracked.
     */
    fun reportHtmlPaint() {
        val startMs = pageLoadStartMs ?: return
        if (htmlPaintReported) return

        htmlPaintReported = true
        rendererTelemetry.track(
            eventName = "renderer_html_paint_ms",
            durationMs = (timeProvider.uptimeMillis() - startMs).coerceAtLeast(0L),
        )
    }

    /**
     * Uses the same once-per-mark rule as reportHtmlPaint but keeps its own flag, so load and
     * paint are reported independently and in either order.
     */
    fun reportHtmlLoad() {
        val startMs = pageLoadStartMs ?: return
        if (htmlLoadReported) return

        htmlLoadReported = true
        rendererTelemetry.track(
            eventName = "renderer_html_load_ms",
            durationMs = (timeProvider.uptimeMillis() - startMs).coerceAtLeast(0L),
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // Legacy callback has no isForMainFrame flag; treat it as a main-frame failure so the
        // host can fail-open instead of leaving the loading overlay on forever.
        handleLoadError(description, failingUrl, isMainFrame = true)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // request.isForMainFrame decides whether the failure is fatal. Only this overload supplies
        // errorCode, so the legacy path leaves it null.
        handleLoadError(
            description = error.description.toString(),
            failingUrl = request.url.toString(),
            isMainFrame = request.isForMainFrame,
            errorCode = error.errorCode,
        )
    }

    /**
     * A main-frame failure overwrites any earlier error and latches the flag, and nothing in this
     * class clears either one. A subresource failure is only logged and tracked.
     */
    private fun handleLoadError(description: String, failingUrl: String, isMainFrame: Boolean, errorCode: Int? = null) {
        if (isMainFrame) {
            // The error is written before the flag, so a reader that sees the flag true finds the
            // error already set.
            _lastLoadError.value = RendererError.MainFrameLoadFailed(
                rendererType = "MraidWebView",
                description = description,
                failingUrl = failingUrl,
                errorCode = errorCode,
            ).toCloudXError()
            _hasUnrecoverableError.value = true
            logger.e("Main-frame onReceivedError $description (${toMraidLogUrlSummary(failingUrl)})")
        } else {
            logger.w("Optional creative subresource failed to load, but the ad can usually still render: $description (${toMraidLogUrlSummary(failingUrl)})")
            rendererTelemetry.track("renderer_subresource_failure", source = "android.webkit", errorCode = errorCode)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        _lastLoadError.value = RendererError.RenderProcessGone("MraidWebView").toCloudXError()
        _hasUnrecoverableError.value = true
        logger.e("onRenderProcessGone didCrash=${detail.didCrash()}")
        // The error state is recorded before the destroy callback runs.
        destroyUnusableWebView()
        // Returning true tells WebView the crash was handled by the app.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Subframe navigations return false, so the WebView loads them itself.
        if (!request.isForMainFrame) return false
        val requestUrl = request.url.toString()
        // A null result means the policy rejects the URL, and the navigation is then cancelled.
        val externalUrl = RendererClickUrlPolicy.toExternalUrl(requestUrl)
        if (externalUrl == null) {
            logger.w("Blocking renderer navigation with unsupported URL (${toMraidLogUrlSummary(requestUrl)})")
            rendererTelemetry.track("method_renderer_navigation_denied", "disallowed_scheme")
            rendererTelemetry.track("renderer_click_blocked", "disallowed_scheme")
            return true
        }
        // Without a recorded touch, navigations such as scripted redirects are blocked even when
        // the URL passes the policy.
        if (!touchTracker.wasTouched()) {
            logger.w("Blocking renderer navigation without user touch (${toMraidLogUrlSummary(requestUrl)})")
            rendererTelemetry.track("method_renderer_navigation_denied", "user_activation_required")
            rendererTelemetry.track("renderer_click_blocked", "user_activation_required")
            return true
        }
        // The handler returns a Result. On success, the click is tracked with the time since the
        // last touch and a clickthrough is emitted. On failure, the error is logged and tracked as
        // denied.
        externalLinkHandler(externalUrl).fold(
            onSuccess = {
                trackWebViewClick(rendererTelemetry, externalUrl, touchTracker.millisSinceLastTouch())
                _clickthroughEvent.tryEmit(Unit)
            },
            onFailure = { e ->
                logger.e("Failed to open external URL (${toMraidLogUrlSummary(externalUrl)})", e)
                rendererTelemetry.track("method_renderer_navigation_denied", "external_open_failed")
            },
        )
        // Every top-level navigation returns true, so the WebView never leaves the loaded
        // document, even when the external open fails.
        return true
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // This overload blocks every navigation without applying the URL policy or the touch
        // check.
        logger.w("Blocking MRAID navigation via legacy WebView callback")
        rendererTelemetry.track("method_renderer_navigation_denied", "legacy_callback")
        return true
    }

}
