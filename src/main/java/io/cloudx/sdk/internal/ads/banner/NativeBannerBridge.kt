/*
 * Adapts a native ad adapter so it can serve as an ad view (banner) adapter. load builds native
 * params around a wrapping listener, hands them to a factory-created native adapter, and keeps
 * that adapter so destroy and attach calls can be forwarded to it. When the native ad loads, the
 * listener builds a native ad view with a size-dependent binder and fills its text, icon, media
 * and options slots. It then registers the clickable views and reports either success or an error
 * to the ad view listener. Every listener callback runs on the main thread through runOnMain.
 */
package io.cloudx.sdk.internal.ads.banner

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXNativeAd
import io.cloudx.sdk.CloudXNativeAdView
import io.cloudx.sdk.CloudXNativeAdViewBinder
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.adapter.CloudXAdViewAdapterParams
import io.cloudx.sdk.adapter.CloudXAdViewSize
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterFactory
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterParams
import io.cloudx.sdk.internal.adapter.AdapterParamsFactory
import io.cloudx.sdk.internal.ads.nativead.NativeImageAssetBinder
import io.cloudx.sdk.internal.ads.nativead.NativeInBannerBinders
import io.cloudx.sdk.toCloudXError

/**
 * Bridges a [CloudXAdViewAdapter] request onto a [CloudXNativeAdAdapter] load, then renders the
 * resulting [CloudXNativeAd] into a [CloudXNativeAdView] whose binder is chosen from the
 * requested ad view size.
 */
internal class NativeBannerBridge(
    private val adViewParams: CloudXAdViewAdapterParams,
    private val nativeFactory: CloudXNativeAdAdapterFactory,
) : CloudXAdViewAdapter() {

    /**
     * Assigned only after adapter.load returns and cleared by destroy; the listener never reads
     * it, so forwarding calls made before assignment do nothing.
     */
    private var nativeAdapter: CloudXNativeAdAdapter? = null
    /**
     * Lazy, so the main-thread Handler is created only the first time a callback arrives off the
     * main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Each call creates a new native adapter from the factory and stores it, replacing any earlier
     * one.
     */
    override fun load(params: CloudXAdapterLoadParams) {
        val nativeParams = buildNativeParams()
        val adapter = nativeFactory.create(nativeParams)
        adapter.load(params)
        nativeAdapter = adapter
    }

    override fun destroy() {
        nativeAdapter?.destroy()
        nativeAdapter = null
    }

    /**
     * Does nothing until load has stored an adapter.
     */
    override fun onAttachedToAdViewContainer() {
        nativeAdapter?.onAttachedToAdViewContainer()
    }

    /**
     * Builds the native listener that translates native callbacks into ad view callbacks. It also
     * adds a flag for standard size to a copy of the server extras, and adds the native-in-ad-view
     * flag and the target width and height to the local extras.
     */
    private fun buildNativeParams(): CloudXNativeAdAdapterParams {
        val listener = adViewParams.listener
        val nativeListener = object : CloudXNativeAdAdapterListener {
            override fun onNativeAdLoaded(nativeAd: CloudXNativeAd, extraInfo: Bundle?) {
                runOnMain {
                    // The binder is chosen and the view constructed inside runOnMain, so all view
                    // work happens on the main thread.
                    val binder = selectBinder(adViewParams.adViewSize)
                    val view = CloudXNativeAdView(adViewParams.context, binder)
                    populateAssets(view, nativeAd)
                    // Only the title, body, call-to-action and icon views that exist are passed as
                    // clickable; the advertiser view is not. If registration returns false, the
                    // built view is dropped and an internal adapter error is reported instead of
                    // onAdLoaded.
                    val ready = nativeAd.prepareForInteraction(
                        clickableViews = listOfNotNull(view.titleView, view.bodyView, view.callToActionView, view.iconView),
                        container = view,
                    )
                    if (ready) {
                        listener.onAdLoaded(view, extraInfo)
                    } else {
                        adViewParams.logger.e("Native ad failed to register for interaction")
                        listener.onAdError(
                            toCloudXError(
                                code = CloudXErrorCode.ADAPTER_INTERNAL_ERROR,
                                description = "Native ad failed to register for interaction",
                            )
                        )
                    }
                }
            }

            override fun onAdClicked(extraInfo: Bundle?) = runOnMain { listener.onAdClicked(extraInfo) }
            // A native close is reported to the ad view listener as hidden.
            override fun onAdClosed(extraInfo: Bundle?) = runOnMain { listener.onAdHidden(extraInfo) }
            override fun onAdError(error: CloudXError, extraInfo: Bundle?) = runOnMain { listener.onAdError(error, extraInfo) }
            // One native impression is reported as both displayed and impression, in that order.
            override fun onAdImpression(extraInfo: Bundle?) = runOnMain {
                listener.onAdDisplayed(extraInfo)
                listener.onAdImpression(extraInfo)
            }

            // Expiry is surfaced as an internal adapter error carrying the same extras.
            override fun onAdExpired(extraInfo: Bundle?) {
                runOnMain {
                    listener.onAdError(
                        toCloudXError(
                            code = CloudXErrorCode.ADAPTER_INTERNAL_ERROR,
                            description = "Native ad expired",
                        ),
                        extraInfo,
                    )
                }
            }
        }

        // Mark standard-size requests as native banners on a copy of serverExtras,
        // so the original extras are not mutated.
        val mergedServerExtras = Bundle(adViewParams.serverExtras).apply {
            // Only the standard size gets this flag; for any other size the copy matches the
            // original extras.
            if (adViewParams.adViewSize == CloudXAdViewSize.standard) {
                putBoolean(KEY_IS_NATIVE_BANNER, true)
            }
        }
        // Map plus returns a new map; where keys collide, these entries override the same keys
        // from localExtras.
        val nativeLocalExtras = adViewParams.localExtras + mapOf(
            KEY_IS_NATIVE_IN_AD_VIEW to true,
            KEY_CONTAINER_TARGET_WIDTH to adViewParams.adViewSize.w,
            KEY_CONTAINER_TARGET_HEIGHT to adViewParams.adViewSize.h,
        )

        return AdapterParamsFactory.createNativeParams(
            context = adViewParams.context,
            partnerPlacement = adViewParams.adUnitId,
            adm = adViewParams.adm,
            serverExtras = mergedServerExtras,
            localExtras = nativeLocalExtras,
            listener = nativeListener,
            biddingHost = "NativeInBannerBridge",
        )
    }

    /**
     * The standard size gets the compact layout, and every other size falls back to the mrec
     * layout.
     */
    internal fun selectBinder(size: CloudXAdViewSize): CloudXNativeAdViewBinder = when (size) {
        CloudXAdViewSize.standard -> NativeInBannerBinders.compact()
        else -> NativeInBannerBinders.mrec()
    }

    private fun populateAssets(view: CloudXNativeAdView, ad: CloudXNativeAd) {
        view.titleView?.text = ad.title
        view.bodyView?.text = ad.body
        view.advertiserView?.text = ad.advertiser
        (view.callToActionView as? TextView)?.text = ad.callToAction
        // When the icon cannot be bound, the icon view is hidden so no empty slot is shown.
        val bound = NativeImageAssetBinder.bind(view.iconView, ad.icon)
        if (!bound) view.iconView?.visibility = android.view.View.GONE

        ad.mediaView?.let { reparent(it, view.mediaContentViewGroup) }
        ad.optionsView?.let { reparent(it, view.optionsContentViewGroup) }
    }

    /**
     * A null target means the layout has no slot, so the asset is skipped. The child is removed
     * from its current parent first, because a View with a parent cannot be added to another. The
     * target is cleared so it holds only this child.
     */
    private fun reparent(child: android.view.View, target: ViewGroup?) {
        if (target == null) return
        (child.parent as? ViewGroup)?.removeView(child)
        target.removeAllViews()
        target.addView(child)
    }

    private fun runOnMain(block: () -> Unit) {
        // Runs inline on the main thread; otherwise it posts, so the block runs later rather than
        // before the caller continues.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /**
     * These keys are written into the extras passed to the native adapter.
     */
    internal companion object {
        const val KEY_IS_NATIVE_BANNER = "is_native_banner"
        const val KEY_IS_NATIVE_IN_AD_VIEW = "cloudx_is_native_in_ad_view"
        const val KEY_CONTAINER_TARGET_WIDTH = "cloudx_container_target_width"
        const val KEY_CONTAINER_TARGET_HEIGHT = "cloudx_container_target_height"
    }
}
