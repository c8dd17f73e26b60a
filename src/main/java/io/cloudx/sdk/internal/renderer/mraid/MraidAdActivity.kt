package io.cloudx.sdk.internal.renderer.mraid

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.lifecycleScope
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.common.service.TimeProviderService
import io.cloudx.sdk.internal.renderer.CloseButton
import io.cloudx.sdk.internal.renderer.FullscreenPresentationSlot
import io.cloudx.sdk.internal.renderer.LoadingOverlay
import io.cloudx.sdk.internal.renderer.padForSafeArea
import io.cloudx.sdk.internal.util.ThreadUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fullscreen host for MRAID ads. Applies orientation requests from
 * mraid.setOrientationProperties, shows a loading overlay until the creative
 * is ready, and gates the close button.
 */
internal class MraidAdActivity : ComponentActivity() {

    private val logger: CloudXLogger = CXLogger.forComponent("MraidAdActivity")
    // Runs the creative-ready wait and the close-button timers; cancelled in onDestroy.
    private val scope = ThreadUtils.createMainScope("MraidAdActivity")

    private val timeProvider = TimeProviderService()

    /**
     * Stays 0 until onCreate assigns the id from the slot.
     */
    private var presentationId: Long = 0L

    private lateinit var closeButton: CloseButton

    companion object {
        // Holds the current payload and tracks which activity instance is active.
        private val slot = FullscreenPresentationSlot<MraidPresentation>(MraidAdActivity::class.java)

        // Mirrors the most recent `mraid.setOrientationProperties(...)` call.
        private val orientationFlow = MutableStateFlow<Pair<Boolean, String>?>(null)

        // Readiness gate: true once the creative is ready (see [markCreativeReady]).
        // Hides the loading overlay.
        private val creativeReady = MutableStateFlow(false)

        // True once the close button may appear on rewarded ads. Reset in [show].
        private val closeAllowed = MutableStateFlow(false)

        // One-shot guard for `renderer_time_to_close_enabled_ms`. The flag
        // resets in `show()`, the same way `closeAllowed` and `foreground` do.
        private val timeToCloseEmitted = AtomicBoolean(false)

        // True while the active presentation's activity is started.
        private val foreground = MutableStateFlow(false)
        val presentationForeground: StateFlow<Boolean> = foreground.asStateFlow()

        /**
         * Resets per-presentation state and shows [presentation] through the slot.
         */
        suspend fun show(context: Context, presentation: MraidPresentation) {
            // These flows live in the companion and outlive any activity instance, so they are
            // reset before the slot shows the new presentation. Otherwise its activity would see
            // the previous ad as ready or closeable.
            creativeReady.value = false
            closeAllowed.value = false
            foreground.value = false
            timeToCloseEmitted.set(false)
            try {
                slot.show(context, presentation)
            } finally {
                // Cleared even when slot.show throws, so a later activity's collector, which first
                // receives the current value, never applies a previous creative's orientation
                // properties.
                orientationFlow.value = null
            }
        }

        fun dismissCurrent(): Boolean = slot.dismissCurrent()

        fun setOrientationProperties(allowOrientationChange: Boolean, forceOrientation: String) {
            orientationFlow.value = allowOrientationChange to forceOrientation
        }

        /** Marks the creative as ready. */
        fun markCreativeReady() {
            creativeReady.value = true
        }

        /** Allows the close button to be revealed. */
        fun markCloseAllowed() {
            closeAllowed.value = true
        }

        /**
         * Writes [isForeground] only when [activityPresentationId] is the active presentation.
         */
        fun writeForeground(activityPresentationId: Long, isForeground: Boolean) {
            // Writes from a stale instance, such as an older activity's onStop arriving after a
            // newer one started, are dropped.
            if (slot.isActivePresentation(activityPresentationId)) {
                foreground.value = isForeground
            }
        }

        @VisibleForTesting
        fun resetCloseAllowedForTesting() {
            closeAllowed.value = false
        }

        @VisibleForTesting
        fun closeAllowedValueForTesting(): Boolean = closeAllowed.value

        @VisibleForTesting
        fun activePresentationIdForTesting(): Long = slot.activePresentationId

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // See [FullscreenPresentationSlot.onActivityCreated].
        presentationId = slot.onActivityCreated(this)
        // Without a payload there is nothing to show, so the activity closes before building any
        // views.
        val payload = slot.currentPayload ?: run { finish(); return }
        val adView = payload.webView

        // WebView hit an unrecoverable error before display: dismiss cleanly.
        if (adView.hasUnrecoverableError.value) {
            slot.requestDismiss()
            finish()
            return
        }

        // Follow the user's orientation preference until mraid.setOrientationProperties() arrives.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

        val frame = FrameLayout(this).apply {
            setBackgroundColor(android.graphics.Color.BLACK)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
        }

        val loadingView = LoadingOverlay(this)
        frame.addView(loadingView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ))

        // Loading overlay vanishes the first time any of:
        //   - the creative is marked ready, or
        //   - the WebView reports an unrecoverable error
        scope.launch {
            // The error case is still combined here because the check above only covers errors
            // that happened before onCreate.
            combine(creativeReady, adView.hasUnrecoverableError) { ready, err -> ready || err }
                .first { it }
            frame.removeView(loadingView)
        }

        // Re-parent the persistent WebView into the activity.
        adView.visibility = View.VISIBLE
        adView.setFitsSystemWindows(false)
        (adView.parent as? ViewGroup)?.removeView(adView)
        frame.addView(adView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ))

        // Create the close button before registering it as an OMID obstruction.
        val closeBtn = CloseButton(this) { slot.requestDismiss() }
        closeButton = closeBtn
        // Added after the WebView so it is drawn above it.
        frame.addView(closeBtn, FrameLayout.LayoutParams(
            closeBtn.sizePx, closeBtn.sizePx,
            Gravity.END or Gravity.TOP,
        ))
        // Register the close button as a friendly obstruction for OMID.
        adView.addOmidFriendlyObstruction(closeBtn)
        padForSafeArea(frame)

        setContentView(frame)

        payload.onVisible?.invoke()

        // Emit once, with the latency from here until the close button becomes available.
        val timeToCloseStart = timeProvider.uptimeMillis()
        val rendererTelemetryRef = payload.rendererTelemetry
        val emitTimeToClose: () -> Unit = {
            if (timeToCloseEmitted.compareAndSet(false, true)) {
                val elapsed = timeProvider.uptimeMillis() - timeToCloseStart
                rendererTelemetryRef.track(
                    "renderer_time_to_close_enabled_ms",
                    value = elapsed.coerceAtLeast(0L),
                )
            }
        }

        // Close button visibility policy:
        //   Rewarded: hidden until closeAllowed flips true
        //   Interstitial: revealed after the presentation's close-button delay
        if (payload.isRewarded) {
            closeBtn.conceal()
            scope.launch {
                // Returns at once if closeAllowed was already true before this activity was
                // created.
                closeAllowed.first { it }
                closeButton.reveal()
                emitTimeToClose()
            }
        } else {
            closeBtn.revealAfter(payload.closeButtonDelay, scope, emitTimeToClose)
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back is ignored until the close button is closeable, so it cannot bypass the
                // close-button gate.
                if (!closeBtn.isCloseable) return
                slot.requestDismiss()
            }
        })

        // Apply orientation properties requested by the creative.
        lifecycleScope.launch {
            // lifecycleScope stops collecting when the activity is destroyed. A null value means
            // the creative has sent no properties yet, and the USER default stays.
            orientationFlow.collect { props ->
                if (props != null) applyOrientationProperties(props.first, props.second)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Classify the teardown via the slot's presentation-id tracking.
        val rendererTelemetry = slot.currentPayload?.rendererTelemetry
        // isFinishing lets the slot tell an SDK-requested close apart from a system or host
        // teardown.
        when (slot.onActivityDestroyed(this, presentationId, isFinishing)) {
            FullscreenPresentationSlot.Teardown.DISMISSED -> Unit
            FullscreenPresentationSlot.Teardown.ABNORMAL -> {
                // The activity was torn down outside our close paths (e.g. host relaunched
                // with singleTask): log it and emit an android-only metric.
                logger.w("Fullscreen ad torn down outside SDK close paths (singleTask host relaunch?)")
                rendererTelemetry?.track("renderer_fullscreen_android_singletask_teardown")
            }
            FullscreenPresentationSlot.Teardown.IGNORED -> Unit
        }

        // Pending close-button timers and the readiness wait are cancelled so they cannot touch
        // views of a destroyed activity.
        scope.cancel()
    }

    override fun onStart() {
        super.onStart()
        writeForeground(presentationId, true)
    }

    override fun onStop() {
        super.onStop()
        writeForeground(presentationId, false)
    }

    private fun applyOrientationProperties(allowOrientationChange: Boolean, forceOrientation: String) {
        // Any other forceOrientation value falls back to allowOrientationChange. LOCKED keeps
        // whatever orientation is current.
        requestedOrientation = when (forceOrientation) {
            "portrait" -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            "landscape" -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> if (allowOrientationChange) ActivityInfo.SCREEN_ORIENTATION_USER else ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
    }
}
