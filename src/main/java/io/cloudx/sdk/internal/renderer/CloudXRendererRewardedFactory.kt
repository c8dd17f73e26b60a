/*
 * Builds a rewarded adapter for one bid. It selects the MRAID or VAST renderer from the creative
 * type and attaches the reward payload the adapter delivers. Both branches construct a WebView,
 * report its construction time under the renderer_webview_create_ms key, then pass the WebView,
 * markup, listener, reward and telemetry into the adapter. Nothing is cached, so each call yields
 * new objects.
 */
package io.cloudx.sdk.internal.renderer

import android.content.Context

import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener
import io.cloudx.sdk.internal.bid.PlayerConfig
import io.cloudx.sdk.internal.common.service.TimeProviderService
import io.cloudx.sdk.internal.renderer.mraid.MraidBidRewarded
import io.cloudx.sdk.internal.renderer.mraid.MraidPlacementType
import io.cloudx.sdk.internal.renderer.mraid.MraidWebView
import io.cloudx.sdk.internal.renderer.omid.OmidCreativeInfo
import io.cloudx.sdk.internal.renderer.omid.OmidSessionFactory
import io.cloudx.sdk.internal.renderer.vast.VastBidRewarded
import io.cloudx.sdk.internal.renderer.vast.VastWebView

/**
 * Creates [CloudXRewardedAdapter] from [CreativeType]:
 * - [CreativeType.HTML] to [MraidBidRewarded] + [MraidWebView]
 * - [CreativeType.VAST] to [VastBidRewarded] + [VastWebView]
 */
object CloudXRendererRewardedFactory {

    /**
     * @param context activity or application context.
     * @param adm ad markup string (HTML for MRAID, VAST XML).
     * @param reward reward payload delivered on completion.
     * @param listener adapter lifecycle callbacks.
     * @param creativeType [CreativeType.HTML] or [CreativeType.VAST].
     * @param playerConfig close-delay config from SDK Init (nullable).
     * @param rendererTelemetry per-ad telemetry facade.
     * @param bidId creative id from the bid response.
     *   Threaded into `MraidWebView` / `VastWebView` as part of the OMID creative info.
     */
    fun create(
        context: Context,
        adm: String,
        reward: CloudXReward,
        listener: CloudXRewardedAdapterListener,
        creativeType: CreativeType,
        playerConfig: PlayerConfig?,
        rendererTelemetry: RendererTelemetry,
        bidId: String? = null,
        adomain: List<String>? = null,
    ): CloudXRewardedAdapter {
        logger.d("Creating rewarded adapter with creativeType=$creativeType")
        // There is no else branch; the when covers both CreativeType values, and a new value must
        // get its own branch before this compiles.
        return when (creativeType) {
            CreativeType.HTML -> {
                val tp = TimeProviderService()
                // Only the WebView constructor falls between this reading and the one in the track
                // call below.
                val webViewStartMs = tp.uptimeMillis()
                // Rewarded HTML uses the INTERSTITIAL MRAID placement, the same fullscreen
                // placement the interstitial factory uses, with a fresh link handler for this
                // WebView.
                val webView = MraidWebView(
                    context = context,
                    mraidPlacementType = MraidPlacementType.INTERSTITIAL,
                    externalLinkHandler = ExternalLinkHandlerImpl(context = context),
                    rendererTelemetry = rendererTelemetry,
                    omidCreativeInfo = OmidCreativeInfo(bidId, OmidSessionFactory.contentUrlFromAdomain(adomain)),
                )
                // The duration is end minus start, floored at 0L; for example, readings of 500 and
                // 503 give 3 ms.
                rendererTelemetry.track(
                    "renderer_webview_create_ms",
                    value = (tp.uptimeMillis() - webViewStartMs).coerceAtLeast(0L),
                )
                // The close delay comes only from playerConfig?.closeDelay, which is null whenever
                // playerConfig is null; timeProvider here is a second TimeProviderService, not tp.
                MraidBidRewarded(
                    context = context,
                    adm = adm,
                    mraidWebView = webView,
                    reward = reward,
                    adapterListener = listener,
                    telemetry = rendererTelemetry,
                    closeButtonDelay = resolveCloseButtonDelay(playerConfig?.closeDelay),
                    timeProvider = TimeProviderService(),
                )
            }

            CreativeType.VAST -> {
                val tp = TimeProviderService()
                val webViewStartMs = tp.uptimeMillis()
                // The same tp instance goes to the VAST WebView and to the adapter below, so the
                // measurement and both renderer objects use one provider.
                val webView = VastWebView(
                    context = context,
                    rendererTelemetry = rendererTelemetry,
                    timeProvider = tp,
                )
                rendererTelemetry.track(
                    "renderer_webview_create_ms",
                    value = (tp.uptimeMillis() - webViewStartMs).coerceAtLeast(0L),
                )
                // The reward and the full playerConfig go to the VAST adapter, which also takes
                // the OMID creative info built from bidId and adomain rather than leaving it to
                // the WebView.
                VastBidRewarded(
                    context = context,
                    adm = adm,
                    vastWebView = webView,
                    playerConfig = playerConfig,
                    omidCreativeInfo = OmidCreativeInfo(
                        creativeId = bidId,
                        contentUrl = OmidSessionFactory.contentUrlFromAdomain(adomain),
                    ),
                    reward = reward,
                    adapterListener = listener,
                    telemetry = rendererTelemetry,
                    timeProvider = tp,
                )
            }
        }
    }
}
