package io.cloudx.sdk.internal.renderer.vast

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.common.service.TimeProviderService
import io.cloudx.sdk.internal.renderer.RendererClickUrlPolicy
import io.cloudx.sdk.internal.renderer.RendererError
import io.cloudx.sdk.internal.renderer.RendererTelemetry
import io.cloudx.sdk.internal.renderer.RendererTouchTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [WebViewClient] for the VAST creative host. Locks the page to the harness: blocks main-
 * frame navigation EXCEPT the VAST CTA click, which is surfaced (with the user-activation
 * timestamp) through [endCardNavigationHandler] so it can be opened externally.
 */
internal class VastWebViewClient(
    private val logger: CloudXLogger,
    private val mediaRequestHandler: VastMediaRequestHandler,
    private val destroyUnusableWebView: () -> Unit,
    private val rendererTelemetry: RendererTelemetry,
    private val touchTracker: RendererTouchTracker,
    private val timeProvider: TimeProviderService = TimeProviderService(),
) : WebViewClient() {

    /**
     * Invoked with the (already policy-validated) ABSOLUTE external CTA URL and the last touch time
     * when the VAST harness navigates the top-level WebView. Returns `true` if the URL was dispatched
     * to external navigation, `false` if it could not be. The WebView navigation is still denied in
     * either case. When `null`, main-frame navigation is always denied.
     */
    var endCardNavigationHandler: ((landingPageUrl: String, clickTimeMs: Long) -> Boolean)? = null

    /** Uptime at [markPageLoadStarted]; pairs with the paint/load reports. */
    private var pageLoadStartMs: Long? = null
    private var htmlPaintReported = false
    private var htmlLoadReported = false

    /**
     * Every denial is tracked as a navigation denial; a blocked click is also tracked when
     * clickBlocked is true.
     */
    private fun denyNavigation(reason: String, clickBlocked: Boolean) {
        logger.w("Blocking VAST navigation (reason=$reason)")
        rendererTelemetry.track("method_renderer_navigation_denied", reason)
        if (clickBlocked) rendererTelemetry.track("renderer_click_blocked", reason)
    }

    private val _isPageLoaded = MutableStateFlow(false)
    val isPageLoaded: StateFlow<Boolean> = _isPageLoaded.asStateFlow()

    private val _hasUnrecoverableError = MutableStateFlow(false)
    val hasUnrecoverableError: StateFlow<Boolean> = _hasUnrecoverableError.asStateFlow()

    private val _lastLoadError = MutableStateFlow<CloudXError?>(null)
    val lastLoadError: StateFlow<CloudXError?> = _lastLoadError.asStateFlow()

    /** Starts the HTML paint/load timing window right before the creative HTML is loaded. */
    fun markPageLoadStarted() {
        // Resetting both flags lets a reload report paint and load again against the new start
        // time.
        pageLoadStartMs = timeProvider.uptimeMillis()
        htmlPaintReported = false
        htmlLoadReported = false
    }

    /** Clears HTML timing state. */
    fun clearPageLoadTiming() {
        pageLoadStartMs = null
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        super.onPageCommitVisible(view, url)
        reportHtmlPaint()
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // This is set on every finish and never reset here, so it stays true for the life of this
        // client.
        _isPageLoaded.value = true
        reportHtmlLoad()
        logger.d("onPageFinished")
    }

    fun reportHtmlPaint() {
        // Nothing is reported until markPageLoadStarted has run, or after clearPageLoadTiming; the
        // flag then keeps it to one report per load window.
        val startedAt = pageLoadStartMs ?: return
        if (htmlPaintReported) return
        htmlPaintReported = true
        // The latency is clamped at zero, so a clock reading below the start never yields a
        // negative value.
        rendererTelemetry.track(
            type = "renderer_html_paint_ms",
            latencyMs = (timeProvider.uptimeMillis() - startedAt).coerceAtLeast(0),
        )
    }

    fun reportHtmlLoad() {
        val startedAt = pageLoadStartMs ?: return
        if (htmlLoadReported) return
        htmlLoadReported = true
        rendererTelemetry.track(
            type = "renderer_html_load_ms",
            latencyMs = (timeProvider.uptimeMillis() - startedAt).coerceAtLeast(0),
        )
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // The deprecated callback carries no request, so every error it reports is treated as
        // main-frame and has no error code.
        handleLoadError(description, isMainFrame = true)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        handleLoadError(error.description.toString(), request.isForMainFrame, error.errorCode)
    }

    /**
     * Main-frame HTTP error statuses set neither the error state nor lastLoadError, so the page
     * can still finish and be marked loaded.
     */
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        // Main-frame HTTP errors are ignored here; subresource failures are recorded for telemetry.
        if (!request.isForMainFrame) {
            // Range probes answering 416 are not a media failure.
            if (errorResponse.statusCode == HTTP_RANGE_NOT_SATISFIABLE) {
                logger.d("VAST media range probe answered 416 (ignored for telemetry)")
            } else {
                logger.e("VAST media subresource HTTP ${errorResponse.statusCode}")
                rendererTelemetry.track(
                    "renderer_media_load_failure",
                    source = "android.webkit.http",
                    errorCode = errorResponse.statusCode,
                )
            }
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        val error = RendererError.RenderProcessGone(rendererSlot = "VastWebView")
        _lastLoadError.value = error.toCloudXError()
        // lastLoadError is set before the unrecoverable flag, so a collector reacting to the flag
        // already sees the cause.
        _hasUnrecoverableError.value = true
        logger.e("onRenderProcessGone didCrash=${detail.didCrash()}")
        // Let the owner dispose of the WebView whose render process is gone.
        destroyUnusableWebView()
        return true // we handled the crash
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The legacy callback has no main-frame flag or touch check, so it denies unconditionally.
        logger.w("Blocking VAST harness navigation via legacy WebView callback")
        rendererTelemetry.track("method_renderer_navigation_denied", "legacy_callback")
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Subframe navigations are left to the WebView; only top-level navigation is policed here.
        if (!request.isForMainFrame) return false
        val urlString = request.url.toString()
        val handler = endCardNavigationHandler
        // With no handler installed there is no click to surface, so denial does not count as a
        // blocked click.
        if (handler == null) {
            denyNavigation("disallowed_scheme", clickBlocked = false)
            return true
        }
        val externalUrl = RendererClickUrlPolicy.toExternalUrl(urlString)
        if (externalUrl == null) {
            denyNavigation("disallowed_scheme", clickBlocked = true)
            return true
        }
        // Only a navigation that follows a user touch may open the landing page.
        if (!touchTracker.wasTouched()) {
            denyNavigation("user_activation_required", clickBlocked = true)
            return true
        }
        // Every path returns true, so the WebView itself never navigates; the handler's result
        // only decides whether the failure is tracked as a blocked click.
        if (!handler(externalUrl, touchTracker.lastTouchAtMs())) {
            denyNavigation("external_open_failed", clickBlocked = true)
        }
        return true
    }

    /**
     * Every resource request goes through the media handler; a null result lets the WebView load
     * the resource itself.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
        mediaRequestHandler.handle(request)

    /**
     * Only main-frame failures mark the renderer unusable; subresource failures are tracked for
     * telemetry and loading goes on.
     */
    private fun handleLoadError(description: String, isMainFrame: Boolean, errorCode: Int? = null) {
        if (isMainFrame) {
            val error = RendererError.MainFrameLoadFailed(
                rendererSlot = "VastWebView",
                description = description,
                failingUrlRedacted = "(vast harness)",
                errorCode = errorCode,
            )
            _lastLoadError.value = error.toCloudXError()
            _hasUnrecoverableError.value = true
            logger.e("Main-frame onReceivedError $description")
        } else {
            // A media subresource failed; record it for telemetry.
            logger.e("VAST media subresource failed to load: $description")
            rendererTelemetry.track(
                "renderer_media_load_failure",
                source = "android.webkit",
                errorCode = errorCode,
            )
        }
    }

    private companion object {
        /** Range-probe "not satisfiable" status; not a media failure. */
        const val HTTP_RANGE_NOT_SATISFIABLE: Int = 416
    }
}
