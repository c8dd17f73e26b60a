/*
 * Adapts Pangle banner loading to the CloudX ad-view adapter contract. The load method first
 * checks that the Pangle SDK reports a successful init and that a placement ID resolves from the
 * server extras and ad unit. It then maps the CloudX size to a Pangle banner size and sends the
 * bid payload in the request. When a banner arrives, the load callback stores it, attaches an
 * interaction listener and hands its view to the CloudX listener. destroy shares isDestroyed,
 * bannerAd and listener with those callbacks: it clears the listener and releases any stored
 * banner, and a banner arriving later is destroyed without being published.
 */
package io.cloudx.adapter.pangle

import android.os.Bundle
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.adapter.CloudXAdViewSize
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.toCloudXError

/**
 * The CloudX listener is a nullable var so destroy can drop it; every callback reaches it through
 * a safe call, so events after destroy go nowhere.
 */
internal class PangleAdViewAdapter(
    private val adUnitId: String,
    private val serverExtras: Bundle,
    private val adm: String,
    private val adViewSize: CloudXAdViewSize,
    private var listener: CloudXAdViewAdapterListener?,
    private val logger: CloudXLogger,
) : CloudXAdViewAdapter() {

    /**
     * This holds a banner only after a successful, non-null load; destroy releases it and sets it
     * back to null.
     */
    private var bannerAd: PAGBannerAd? = null

    /**
     * Set to `true` in [destroy]. A banner that finishes loading after that is destroyed
     * right away instead of being handed to the listener.
     */
    @Volatile
    private var isDestroyed = false

    override fun destroy() {
        logger.d("Destroying banner ad")
        // The flag is set before teardown, so a load callback that checks it after this point
        // destroys its own banner instead of storing it.
        isDestroyed = true
        bannerAd?.let {
            // The interaction listener is detached before the banner is destroyed, so the released
            // banner keeps no reference to this adapter's callbacks.
            it.setAdInteractionListener(null)
            it.destroy()
        }
        bannerAd = null
        listener = null
    }

    override fun load(params: CloudXAdapterLoadParams) {
        // Both early exits end in onAdError rather than an exception, so the caller learns through
        // the listener that the load never started.
        if (!PAGSdk.isInitSuccess()) {
            logger.e("Pangle SDK not initialized")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_NOT_INITIALIZED.toCloudXError(
                    "Pangle SDK not initialized",
                ),
            )
            return
        }

        val placementId = resolvePlacementId(serverExtras, adUnitId)

        // A null placement ID and an empty one both stop the load with an invalid-server-extras
        // error.
        if (placementId.isNullOrEmpty()) {
            val errorMessage = "Pangle placement ID is null or empty for ad unit: $adUnitId"
            logger.e(errorMessage)
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError(errorMessage),
            )
            return
        }

        logger.d("Loading banner ad for Pangle placement: $placementId (adUnit: $adUnitId)")

        // Convert CloudX AdViewSize to Pangle PAGBannerSize
        val pangleBannerSize = when (adViewSize) {
            // For example, MREC becomes 300x250, and any size other than standard or MREC falls
            // through to 320x50.
            CloudXAdViewSize.standard -> PAGBannerSize.BANNER_W_320_H_50
            CloudXAdViewSize.MREC -> PAGBannerSize.BANNER_W_300_H_250
            else -> {
                // For other sizes, use standard banner as default
                PAGBannerSize.BANNER_W_320_H_50
            }
        }

        // Create banner request with the appropriate size and pass the bid payload
        val request = PAGBannerRequest(pangleBannerSize)
        request.setAdString(adm)

        PAGBannerAd.loadAd(
            placementId,
            request,
            object : PAGBannerAdLoadListener {
                // This callback does not check isDestroyed, but after destroy the listener is
                // null, so the error is only logged.
                override fun onError(code: Int, message: String) {
                    logger.e("Banner ad failed to load for Pangle placement $placementId: code=$code, message=$message")
                    listener?.onAdError(toPangleCloudXError(code, message))
                }

                override fun onAdLoaded(pagBannerAd: PAGBannerAd?) {
                    // Early-out: we've already been destroyed. Tear down any just-arrived
                    // native ad and don't notify the listener.
                    if (isDestroyed) {
                        pagBannerAd?.destroy()
                        return
                    }
                    // A success callback with a null ad is reported as no fill rather than as a
                    // load.
                    if (pagBannerAd == null) {
                        logger.e("Banner ad loaded but ad object is null for placement: $placementId")
                        listener?.onAdError(
                            CloudXErrorCode.ADAPTER_NO_FILL.toCloudXError(
                                "Pangle returned null banner ad",
                            ),
                        )
                        return
                    }

                    logger.d("Banner ad loaded for Pangle placement: $placementId")
                    // The banner is stored before its view is requested, so destroy can still
                    // release it if the view turns out to be null.
                    bannerAd = pagBannerAd

                    // Set the ad interaction listener before acquiring the view
                    pagBannerAd.setAdInteractionListener(
                        object : PAGBannerAdInteractionListener {
                            // One show event from Pangle produces both onAdDisplayed and
                            // onAdImpression, in that order.
                            override fun onAdShowed() {
                                logger.d("Banner ad showed for Pangle placement: $placementId")
                                listener?.onAdDisplayed()
                                listener?.onAdImpression()
                            }

                            override fun onAdClicked() {
                                logger.d("Banner ad clicked for Pangle placement: $placementId")
                                listener?.onAdClicked()
                            }

                            override fun onAdDismissed() {
                                logger.d("Banner ad dismissed for Pangle placement: $placementId")
                                // Pangle's dismiss event is forwarded as onAdHidden.
                                listener?.onAdHidden()
                            }
                        },
                    )

                    // Acquire the banner view and notify listener
                    val bannerView = pagBannerAd.getBannerView()
                    if (bannerView != null) {
                        // The listener receives only the view; the PAGBannerAd itself stays in
                        // bannerAd so that destroy can release it.
                        listener?.onAdLoaded(bannerView)
                    } else {
                        // A loaded ad without a view is reported as an error
                        val message = "Pangle onAdLoaded fired but bannerView was null (placement: $placementId)"
                        logger.e(message)
                        listener?.onAdError(
                            CloudXErrorCode.ADAPTER_INVALID_LOAD_STATE.toCloudXError(
                                message,
                            ),
                        )
                    }
                }
            },
        )
    }
}
