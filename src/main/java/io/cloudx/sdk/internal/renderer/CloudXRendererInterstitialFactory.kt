/*
 * Builds a fullscreen interstitial adapter for one bid and picks the MRAID or VAST renderer from
 * the creative type. Each branch first creates its WebView and measures how long that construction
 * took on the uptime clock. It reports that time under the same telemetry key, then wraps the
 * WebView in the matching adapter together with the markup and listener. The object holds no
 * state, so each call produces a fresh WebView and adapter.
 */
package io.cloudx.sdk.internal.renderer

import android.content.Context

import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.internal.bid.PlayerConfig
import io.cloudx.sdk.internal.common.service.TimeProviderService
import io.cloudx.sdk.internal.renderer.mraid.MraidBidInterstitial
import io.cloudx.sdk.internal.renderer.mraid.MraidPlacementType
import io.cloudx.sdk.internal.renderer.mraid.MraidWebView
import io.cloudx.sdk.internal.renderer.omid.OmidCreativeInfo
import io.cloudx.sdk.internal.renderer.omid.OmidSessionFactory
import io.cloudx.sdk.internal.renderer.vast.VastBidInterstitial
import io.cloudx.sdk.internal.renderer.vast.VastWebView

/**
 * Creates [CloudXInterstitialAdapter] from [CreativeType]:
 * - [CreativeType.HTML] to [MraidBidInterstitial] + [MraidWebView]
 * - [CreativeType.VAST] to [VastBidInterstitial] + [VastWebView]
 */
object CloudXRendererInterstitialFactory {

    /**
     * @param context activity or application context.
     * @param adm ad markup string (HTML for MRAID, VAST XML).
     * @param listener adapter lifecycle callbacks.
     * @param creativeType [CreativeType.HTML] or [CreativeType.VAST].
     * @param playerConfig close-delay config from SDK Init (nullable).
     * @param rendererTelemetry per-ad telemetry facade.
     * @param bidId creative id from the bid response.
     *   Forwarded to the underlying [MraidWebView] / [VastWebView] as part of the OMID creative info.
     */
    fun create(
        context: Context,
        adm: String,
        listener: CloudXInterstitialAdapterListener,
        creativeType: CreativeType,
        playerConfig: PlayerConfig?,
        rendererTelemetry: RendererTelemetry,
        bidId: String? = null,
        adomain: List<String>? = null,
    ): CloudXInterstitialAdapter {
        logger.d("Creating interstitial adapter with creativeType=$creativeType")
        // The when covers every CreativeType value without an else, so adding a new type fails to
        // compile until a branch is added here.
        return when (creativeType) {
            CreativeType.HTML -> {
                val tp = TimeProviderService()
                // The start mark is taken just before construction, so the tracked duration covers
                // only the WebView constructor, not the adapter built afterwards.
                val webViewStartMs = tp.uptimeMillis()
                // On the HTML path the OMID creative info goes to the WebView itself; bidId and
                // adomain may both be null and are handed to OmidCreativeInfo and
                // contentUrlFromAdomain as they are.
                val webView = MraidWebView(
                    context = context,
                    mraidPlacementType = MraidPlacementType.INTERSTITIAL,
                    externalLinkHandler = ExternalLinkHandlerImpl(context = context),
                    rendererTelemetry = rendererTelemetry,
                    omidCreativeInfo = OmidCreativeInfo(bidId, OmidSessionFactory.contentUrlFromAdomain(adomain)),
                )
                // Elapsed time is clamped at zero so the metric never goes negative; for example,
                // a start of 1000 ms and an end of 1012 ms reports 12.
                rendererTelemetry.track(
                    "renderer_webview_create_ms",
                    value = (tp.uptimeMillis() - webViewStartMs).coerceAtLeast(0L),
                )
                // A null playerConfig gives a null closeDelay, which resolveCloseButtonDelay must
                // turn into a delay. The adapter gets its own new TimeProviderService, not the tp
                // used for timing above.
                MraidBidInterstitial(
                    context = context,
                    adm = adm,
                    mraidWebView = webView,
                    adapterListener = listener,
                    telemetry = rendererTelemetry,
                    closeButtonDelay = resolveCloseButtonDelay(playerConfig?.closeDelay),
                    timeProvider = TimeProviderService(),
                )
            }

            CreativeType.VAST -> {
                val tp = TimeProviderService()
                val webViewStartMs = tp.uptimeMillis()
                // Unlike the MRAID path, the VAST WebView shares tp with the adapter below, so
                // both read one time provider.
                val webView = VastWebView(
                    context = context,
                    rendererTelemetry = rendererTelemetry,
                    timeProvider = tp,
                )
                rendererTelemetry.track(
                    "renderer_webview_create_ms",
                    value = (tp.uptimeMillis() - webViewStartMs).coerceAtLeast(0L),
                )
                // Here the OMID creative info goes to the adapter rather than the WebView, and
                // playerConfig is passed whole instead of being reduced to a close delay.
                VastBidInterstitial(
                    context = context,
                    adm = adm,
                    vastWebView = webView,
                    playerConfig = playerConfig,
                    omidCreativeInfo = OmidCreativeInfo(
                        creativeId = bidId,
                        contentUrl = OmidSessionFactory.contentUrlFromAdomain(adomain),
                    ),
                    adapterListener = listener,
                    telemetry = rendererTelemetry,
                    timeProvider = tp,
                )
            }
        }
    }
}
