/*
 * Drives an MRAID creative inside a WebView and keeps the page's `mraid._internal` layer in sync
 * with the native side. A bridge is registered at construction, and page-load completion moves the
 * state from LOADING to DEFAULT. Load completion also sends positions, replays cached viewability
 * and exposure, and releases the creative-ready event through a gate. Creative calls arrive
 * through the `MraidBridgeHandler` overrides. Close and unload go to the listener for
 * interstitials and are answered with `onError` for inline ads. Every push into the page goes
 * through `runMraidInternalJavaScript`, and `cleanup` is the final call because it cancels the
 * coroutine scope.
 */
package io.cloudx.sdk.internal.renderer.mraid

import android.annotation.SuppressLint
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View.OnLayoutChangeListener
import android.view.WindowManager
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.common.ViewExposure
import io.cloudx.sdk.internal.renderer.ExternalLinkHandler
import io.cloudx.sdk.internal.renderer.RendererClickUrlPolicy
import io.cloudx.sdk.internal.renderer.RendererTelemetry
import io.cloudx.sdk.internal.renderer.trackWebViewClick
import io.cloudx.sdk.internal.util.ThreadUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class MraidManager(
    private val context: Context,
    private val webView: MraidWebView,
    private val externalLinkHandler: ExternalLinkHandler,
    private val listener: MraidManagerListener,
    private val placementType: MraidPlacementType = MraidPlacementType.INLINE,
    private val scope: CoroutineScope = ThreadUtils.createMainScope("MraidManager"),
    mainHandler: Handler = Handler(Looper.getMainLooper()),
    private val rendererTelemetry: RendererTelemetry,
) : MraidBridgeHandler {

    private val logger = CXLogger.forComponent("MraidManager")
    /**
     * The WebView is passed as a lambda, so the bridge reads the current property each time rather
     * than holding its own reference.
     */
    private val bridge = MraidBridge(
        handler = this,
        webView = { webView },
        mainHandler = mainHandler,
        rendererTelemetry = rendererTelemetry,
    )

    /**
     * State begins at LOADING, and `markRendererLoadComplete` acts only from that state, so load
     * completion runs once per instance.
     */
    private val _state = MutableStateFlow(MraidState.LOADING)
    val state: StateFlow<MraidState> = _state.asStateFlow()
    /**
     * The gate is checked together with `hasSentDefaultPosition`, so `markReady` depends on both
     * renderer preparation and the first position push.
     */
    private val creativeReadyGate = CreativeReadyGate()
    /**
     * Holds the latest viewability and exposure so that values set before page load can be sent
     * again once the page is ready.
     */
    private val cachedSignals = CachedMraidSignals()

    val isCreativeReady: StateFlow<Boolean> = creativeReadyGate.creativeReadySent

    /**
     * Each reported volume reaches the creative as `onAudioVolumeChange(volume)` using the value's
     * plain string form.
     */
    private val audioVolumeTracker = AudioVolumeTracker(context, mainHandler) { volume ->
        runMraidInternalJavaScript("onAudioVolumeChange", volume.toString())
    }

    /**
     * Registered in `init` and unregistered in `cleanup`; each configuration change triggers a
     * screen-size push, which is skipped if the size has not changed.
     */
    private val screenMetricsCallback = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) = pushScreenMetrics()
        override fun onLowMemory() = Unit
    }
    /**
     * Last dp sizes sent to the page, used to suppress duplicate `setScreenSize`, `setMaxSize` and
     * `onSizeChange` calls; `cleanup` clears them.
     */
    private var lastPushedScreenSizeDp: Pair<Int, Int>? = null
    private var positionLayoutListener: OnLayoutChangeListener? = null
    private var hasSentDefaultPosition = false
    private var lastSentPositionSizeDp: Pair<Int, Int>? = null

    /**
     * The bridge is registered before load observation starts, so creative calls can be received
     * as soon as the page runs script.
     */
    init {
        webView.registerBridge(bridge)
        observeWebViewLoad()
        context.registerComponentCallbacks(screenMetricsCallback)
    }

    private fun observeWebViewLoad() {
        // The collector runs in `scope`, so `cleanup` cancelling the scope also stops load
        // observation.
        scope.launch {
            webView.isPageLoaded().collect { isLoaded ->
                if (isLoaded) markRendererLoadComplete()
            }
        }
    }

    /**
     * The order matters here. State becomes DEFAULT first, because `updateAudioVolumeTracking`
     * ignores viewability while still LOADING. Positions may then set the default position. The
     * renderer is marked prepared before the final ready check.
     */
    internal fun markRendererLoadComplete() {
        if (_state.value != MraidState.LOADING) return
        // No `onStateChange` is sent for this first transition; only later transitions through
        // `updateState` notify the page.
        updateState(MraidState.DEFAULT, updateJavaScript = false)
        updatePositionsWhenLaidOut()
        cachedSignals.lastViewability?.let(::updateViewability)
        cachedSignals.lastExposure?.let(::updateExposure)
        listener.onMraidReady()
        creativeReadyGate.markRendererPrepared()
        // If positions were already pushed above, their ready check ran before
        // `markRendererPrepared`, so this call is the one that can release `markReady`.
        fireCreativeReadyEventIfReady()
        logger.d("MRAID renderer load complete")
    }

    /**
     * Caches the value for replay, informs the page, then starts or stops audio volume tracking to
     * match.
     */
    fun updateViewability(viewable: Boolean) {
        cachedSignals.lastViewability = viewable
        runMraidInternalJavaScript("onViewableChange", viewable.toString())
        updateAudioVolumeTracking(viewable)
    }

    fun updateExposure(exposure: ViewExposure) {
        cachedSignals.lastExposure = exposure
        // Exposure is converted using the current display density, so pixel-based values can be
        // expressed relative to dp.
        runMraidInternalJavaScript("onExposureChange", toJavaScriptArgument(exposure, displayDensity()))
    }

    /**
     * Teardown order: `dispose` is sent first. Viewability false stops audio and emits a null
     * volume. State is sent as HIDDEN while the WebView is still reachable, and the scope is
     * cancelled last, so the instance is not reusable afterwards.
     */
    fun cleanup() {
        logger.d("Cleaning up MRAID manager")
        context.unregisterComponentCallbacks(screenMetricsCallback)
        runMraidInternalJavaScript("dispose")
        updateViewability(false)
        updateExposure(ViewExposure.none)
        audioVolumeTracker.stop()
        removePositionLayoutListener()
        creativeReadyGate.reset()
        hasSentDefaultPosition = false
        lastPushedScreenSizeDp = null
        lastSentPositionSizeDp = null
        cachedSignals.reset()
        updateState(MraidState.HIDDEN)
        scope.cancel()
    }

    override fun onClose() {
        logger.d("mraid.close()")
        handleCreativeDismiss(
            rejectMetric = "method_renderer_mraid_close_rejected",
            rejectMessage = "Close is not supported",
            action = "close",
        )
    }

    /**
     * Image failures are logged as warnings and all other media types as errors. Logs carry only a
     * URL summary and the error length. Every failure is tracked and forwarded to the listener
     * regardless of type.
     */
    override fun onContentError(mediaType: String, src: String, error: String) {
        val srcSummary = toMraidLogUrlSummary(src)
        if (mediaType == "image" || mediaType == "image-source") {
            logger.w(
                "Optional creative asset failed to load, but the ad can usually still render: " +
                    "mediaType=$mediaType, src=$srcSummary, errorLength=${error.length}"
            )
        } else {
            logger.e("Creative content error: mediaType=$mediaType, src=$srcSummary, errorLength=${error.length}")
        }
        rendererTelemetry.track("renderer_media_load_failure")
        listener.onMraidContentError(mediaType, src, error)
    }

    /**
     * Checks run in this order: URL policy first, then user touch. For example, a touched click on
     * an unsupported scheme is denied as `disallowed_scheme`, not `user_activation_required`.
     */
    override fun onOpen(url: String) {
        logger.d("mraid.open(${toMraidLogUrlSummary(url)})")
        val externalUrl = RendererClickUrlPolicy.toExternalUrl(url)
        if (externalUrl == null) {
            logger.w("Blocking mraid.open() with unsupported URL (${toMraidLogUrlSummary(url)})")
            denyOpen("disallowed_scheme", "Unsupported URL")
            return
        }
        if (!webView.wasTouched()) {
            logger.w("Blocking mraid.open() without user touch")
            denyOpen("user_activation_required", "Open requires a user click")
            return
        }

        // The handler returns a Result. Success records the click with time since last touch and
        // notifies the listener; failure reports `onError` back to the creative.
        externalLinkHandler(externalUrl).fold(
            onSuccess = {
                trackWebViewClick(
                    rendererTelemetry = rendererTelemetry,
                    url = externalUrl,
                    millisSinceLastTouch = webView.millisSinceLastTouch(),
                )
                listener.onMraidOpenUrl(externalUrl)
            },
            onFailure = { error ->
                logger.e("Failed to open external URL (${toMraidLogUrlSummary(externalUrl)})", error)
                rendererTelemetry.track("method_renderer_mraid_open_denied", "external_open_failed")
                reportMraidError("Failed to open URL", "open")
            },
        )
    }

    override fun onSetOrientationProperties(allowOrientationChange: Boolean, forceOrientation: String) {
        logger.d("mraid.setOrientationProperties(allowOrientationChange=$allowOrientationChange, forceOrientation=$forceOrientation)")
        // Only interstitials forward orientation requests; inline placements log and drop them.
        when (placementType) {
            MraidPlacementType.INTERSTITIAL -> listener.onMraidOrientationProperties(
                allowOrientationChange = allowOrientationChange,
                forceOrientation = forceOrientation,
            )

            MraidPlacementType.INLINE -> logger.d("setOrientationProperties ignored for inline placement")
        }
    }

    override fun onUnsupportedFeature(feature: String) {
        // Any feature other than these three returns here with no log or telemetry.
        val metricName = when (feature) {
            "expand" -> "renderer_mraid_expand_error"
            "resize" -> "renderer_mraid_resize_error"
            "useCustomClose" -> "method_renderer_mraid_custom_close_ignored"
            else -> return
        }
        logger.d("Unsupported MRAID feature invoked by creative: $feature ($placementType)")
        rendererTelemetry.track(metricName, placementType.value)
    }

    override fun onUnload() {
        logger.d("mraid.unload()")
        handleCreativeDismiss(
            rejectMetric = "method_renderer_mraid_unload_rejected",
            rejectMessage = "Unload is not supported",
            action = "unload",
        )
    }

    /**
     * Shared by close and unload. Interstitials are dismissed through the listener, while inline
     * ads stay in place, record the reject metric and receive `onError` with the given action.
     */
    private fun handleCreativeDismiss(rejectMetric: String, rejectMessage: String, action: String) {
        when (placementType) {
            MraidPlacementType.INTERSTITIAL -> listener.onMraidClose()
            MraidPlacementType.INLINE -> {
                rendererTelemetry.track(rejectMetric)
                reportMraidError(rejectMessage, action)
            }
        }
    }

    /**
     * On R and later, window bounds are used; earlier versions use real display metrics, falling
     * back to resource metrics when there is no default display. Division truncates: 1080x2400 px
     * at density 2.75 gives 392x872 dp.
     */
    @SuppressLint("NewApi")
    private fun currentScreenSizeDp(density: Float): Pair<Int, Int> {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            return (bounds.width() / density).toInt() to (bounds.height() / density).toInt()
        }
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay?.getRealMetrics(metrics) ?: metrics.setTo(context.resources.displayMetrics)
        return (metrics.widthPixels / density).toInt() to (metrics.heightPixels / density).toInt()
    }

    /**
     * A denied open records two metrics with the same reason and then reports `onError` for
     * `open`.
     */
    private fun denyOpen(reason: String, message: String) {
        rendererTelemetry.track("method_renderer_mraid_open_denied", reason)
        rendererTelemetry.track("renderer_click_blocked", reason)
        reportMraidError(message, "open")
    }

    /**
     * Falls back to 1 so that dp conversions never divide by zero or a negative density.
     */
    private fun displayDensity(): Float = context.resources.displayMetrics.density.takeIf { it > 0f } ?: 1f

    private fun hasValidPositionSize(): Boolean =
        webView.isAttachedToWindow && webView.width > 0 && webView.height > 0

    /**
     * Pushes positions immediately if the view is already laid out. It also installs at most one
     * layout listener, which keeps pushing positions on later layout changes until `cleanup`
     * removes it.
     */
    private fun updatePositionsWhenLaidOut() {
        if (hasValidPositionSize()) {
            updatePositions()
        }
        if (positionLayoutListener != null) return

        positionLayoutListener = OnLayoutChangeListener {
            _, _, _, _, _, _, _, _, _ ->
            if (hasValidPositionSize()) {
                updatePositions()
            }
        }.also(webView::addOnLayoutChangeListener)
    }

    private fun removePositionLayoutListener() {
        positionLayoutListener?.let(webView::removeOnLayoutChangeListener)
        positionLayoutListener = null
    }

    // Pushes the screen size (and max size for interstitials) whenever it changes.
    private fun pushScreenMetrics() {
        val size = currentScreenSizeDp(displayDensity())
        if (size == lastPushedScreenSizeDp) return
        lastPushedScreenSizeDp = size
        val (w, h) = size
        runMraidInternalJavaScript("setScreenSize", "$w, $h")
        // Interstitials use the screen size as max size; inline max size comes from the WebView
        // size in `updatePositions`.
        if (placementType == MraidPlacementType.INTERSTITIAL) {
            runMraidInternalJavaScript("setMaxSize", "$w, $h")
        }
        logger.d("Screen metrics updated after configuration change: ${w}x${h}dp")
    }

    private fun fireCreativeReadyEventIfReady() {
        if (!creativeReadyGate.canFire(hasSentDefaultPosition)) {
            return
        }
        creativeReadyGate.markCreativeReadySent()
        runMraidInternalJavaScript("markReady")
    }

    /**
     * Viewable reports during LOADING do nothing; the replay in `markRendererLoadComplete` starts
     * tracking once state is DEFAULT.
     */
    private fun updateAudioVolumeTracking(viewable: Boolean) {
        when {
            viewable && _state.value != MraidState.LOADING -> audioVolumeTracker.start()
            !viewable -> {
                audioVolumeTracker.stop()
                // Emit a terminal `null` so creatives don't keep reading a stale volume level.
                runMraidInternalJavaScript("onAudioVolumeChange", "null")
            }
        }
    }

    /**
     * Pixel values are truncated to dp: location (0, 210) and width 960 at density 3 become (0,
     * 70) and 320.
     */
    private fun updatePositions() {
        val location = IntArray(2)
        webView.getLocationOnScreen(location)
        val density = displayDensity()
        val x = (location[0] / density).toInt()
        val y = (location[1] / density).toInt()
        val width = (webView.width / density).toInt()
        val height = (webView.height / density).toInt()
        val size = width to height
        // False on the first push, because there is no earlier size to compare against, so
        // `onSizeChange` is never sent initially.
        val isSizeChange = lastSentPositionSizeDp != null && size != lastSentPositionSizeDp

        // `defaultPosition` is sent only once per session, before the creative-ready event.
        if (!hasSentDefaultPosition) {
            hasSentDefaultPosition = true
            runMraidInternalJavaScript("setDefaultPosition", "$x, $y, $width, $height")
        }

        runMraidInternalJavaScript("setCurrentPosition", "$x, $y, $width, $height")
        // For inline ads the first push also sets max size, because the stored size is still null
        // at that point.
        if (placementType == MraidPlacementType.INLINE && size != lastSentPositionSizeDp) {
            runMraidInternalJavaScript("setMaxSize", "$width, $height")
        }
        if (isSizeChange) {
            runMraidInternalJavaScript("onSizeChange", "$width, $height")
        }
        // Updated only after both comparisons above, so they compare against the previous push.
        lastSentPositionSizeDp = size
        fireCreativeReadyEventIfReady()
    }

    private fun reportMraidError(
        message: String,
        action: String,
    ) {
        // Both values are encoded as JavaScript string literals before being joined into the
        // argument list.
        runMraidInternalJavaScript(
            "onError",
            "${message.toJavaScriptArgument()}, ${action.toJavaScriptArgument()}",
        )
    }

    private fun updateState(
        newState: MraidState,
        updateJavaScript: Boolean = true,
    ) {
        _state.value = newState
        if (updateJavaScript) {
            runMraidInternalJavaScript(
                methodName = "onStateChange",
                arguments = newState.value.toJavaScriptArgument(),
            )
        }
        logger.d("State changed to $newState")
    }

    private fun runMraidInternalJavaScript(
        methodName: String,
        arguments: String = "",
    ) {
        // The guard makes the call a no-op when `mraid`, `_internal` or the method is absent.
        // `methodName` and `arguments` are inserted as raw script, so they must already be valid
        // JavaScript.
        val script = "if(window.mraid&&window.mraid._internal&&window.mraid._internal.$methodName){" +
            "window.mraid._internal.$methodName($arguments);}"
        webView.runJavaScript(script)
    }
}
