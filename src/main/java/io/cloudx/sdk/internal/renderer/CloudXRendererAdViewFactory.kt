package io.cloudx.sdk.internal.renderer

import android.content.Context

import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.internal.advertisingid.AdvertisingIdProvider
import io.cloudx.sdk.internal.common.service.TimeProviderService
import io.cloudx.sdk.internal.renderer.mraid.MraidBidBanner
import io.cloudx.sdk.internal.renderer.mraid.MraidPlacementType
import io.cloudx.sdk.internal.renderer.mraid.MraidWebView
import io.cloudx.sdk.internal.renderer.omid.OmidCreativeInfo
import io.cloudx.sdk.internal.renderer.omid.OmidSessionFactory

/**
 * Creates [CloudXAdViewAdapter] from [CreativeType].
 *
 * Follows the same pattern as [CloudXRendererInterstitialFactory].
 */
object CloudXRendererAdViewFactory {

    /**
     * @param context activity or application context.
     * @param adm ad markup string (HTML for MRAID, VAST XML).
     * @param adapterListener CloudXAdViewAdapterListener(interface from the adapter layer).
     * @param creativeType [CreativeType.HTML] or [CreativeType.VAST].
     * @param advertisingIdProvider global ID cache (default: singleton).
     * @param rendererTelemetry per-ad telemetry facade.
     * @param bidId creative id forwarded to `MraidWebView` so OMID Session can tag its events.
     */
    fun create(
        context: Context,
        adm: String,
        adapterListener: CloudXAdViewAdapterListener,
        creativeType: CreativeType,
        advertisingIdProvider: AdvertisingIdProvider = AdvertisingIdProvider.instance(context),
        rendererTelemetry: RendererTelemetry,
        bidId: String? = null,
        adomain: List<String>? = null,
    ): CloudXAdViewAdapter {
        // Only HTML creatives produce a banner adapter; a VAST creative type throws
        // IllegalStateException instead of returning null, so callers must filter VAST out before
        // calling.
        logger.d("Creating banner adapter with creativeType=$creativeType")
        return when (creativeType) {
            CreativeType.HTML -> {
                // For banners we pick the INLINE ad case.
                val handler = ExternalLinkHandlerImpl(context = context)

                val mraidPlacementType = MraidPlacementType.INLINE

                // The clock is read before and after constructing the WebView so the telemetry
                // captures only WebView construction time, not the MraidBidBanner setup that
                // follows.
                val tp = TimeProviderService()
                val webViewStartMs = tp.uptimeMillis()
                val mraidWebView = MraidWebView(
                    context = context,
                    mraidPlacementType = mraidPlacementType,
                    externalLinkHandler = handler,
                    rendererTelemetry = rendererTelemetry,
                    omidCreativeInfo = OmidCreativeInfo(bidId, OmidSessionFactory.contentUrlFromAdomain(adomain)),
                )
                // Uptime is monotonic, but the difference is still clamped at zero so the metric
                // can never report a negative duration.
                rendererTelemetry.track(
                    "renderer_webview_create_ms",
                    value = (tp.uptimeMillis() - webViewStartMs).coerceAtLeast(0L),
                )
                // The same handler instance is given to both the WebView and the banner, so links
                // opened from either side share one launcher.
                MraidBidBanner(
                    context,
                    mraidPlacementType,
                    bidResponse = adm,
                    adapterListener,
                    mraidWebView,
                    advertisingIdProvider,
                    rendererTelemetry,
                    externalLinkHandler = handler,
                )
            }

            // Raised from inside the factory, so the exception reaches whoever asked for a banner
            // with a VAST creative.
            CreativeType.VAST -> throw IllegalStateException("VAST banner not yet supported")
        }
    }
}
