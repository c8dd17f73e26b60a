/*
 * Adapts Pangle app-open ads to the CloudX app-open adapter contract and asks for loads to run on
 * a background thread. The load method checks the SDK init and the resolved placement ID, sets
 * mediation user data, and adds the bid payload when one is present. On success it stores the ad
 * in appOpenAd, which is the only thing isAdReady checks. The show method attaches an interaction
 * listener that forwards display, impression, click and hide events, then starts the ad on the
 * given activity. destroy sets isDestroyed, detaches the interaction listener and drops the ad and
 * the listener, so load callbacks arriving later are ignored.
 */
package io.cloudx.adapter.pangle

import android.os.Bundle
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXAdapterThreadRequirement
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
import io.cloudx.sdk.toCloudXError

internal class PangleAppOpenAdapter(
  private val adUnitId: String,
  private val serverExtras: Bundle,
  private val adm: String,
  private var listener: CloudXAppOpenAdapterListener?,
  private val logger: CloudXLogger,
) : CloudXAppOpenAdapter() {

  // Pangle app-open ads are loaded on a background thread
  override val loadThreadRequirement: CloudXAdapterThreadRequirement =
    CloudXAdapterThreadRequirement.BACKGROUND

  /**
   * A non-null value means a load succeeded and destroy has not run since; both isAdReady and show
   * read it.
   */
  private var appOpenAd: PAGAppOpenAd? = null

  /**
   * Set to `true` in [destroy]. Load callbacks arriving after that are ignored, so a late
   * `onAdLoaded` doesn't store a new [appOpenAd] reference.
   */
  @Volatile
  private var isDestroyed = false

  override fun destroy() {
    logger.d("Destroying app open ad")
    isDestroyed = true
    appOpenAd?.setAdInteractionListener(null)
    // After this, isAdReady returns false, and a call to show reports that the ad is not ready.
    appOpenAd = null
    listener = null
  }

  override fun isAdReady(): Boolean {
    // This stays true from a successful load until destroy, because show does not clear the field.
    return appOpenAd != null
  }

  override fun load(params: CloudXAdapterLoadParams) {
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

    // A null placement ID and an empty one both stop the load with an invalid-server-extras error.
    if (placementId.isNullOrEmpty()) {
      val errorMessage = "Pangle placement ID is null or empty for ad unit: $adUnitId"
      logger.e(errorMessage)
      listener?.onAdError(
        CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError(errorMessage),
      )
      return
    }

    logger.d("Loading app open ad for Pangle placement: $placementId (adUnit: $adUnitId)")

    // Pass mediation user data to Pangle before loading
    PAGConfig.setUserData(pangleMediationUserData())

    // Create app open request
    val request = PAGAppOpenRequest()

    // Only pass the bid payload when one is present
    if (adm.isNotEmpty()) {
      request.setAdString(adm)
    }

    PAGAppOpenAd.loadAd(
      placementId,
      request,
      object : PAGAppOpenAdLoadListener {
        override fun onError(code: Int, message: String) {
          // Failures after destroy are dropped without logging, matching the early return in
          // onAdLoaded.
          if (isDestroyed) return
          logger.e("App open ad failed to load for Pangle placement $placementId: code=$code, message=$message")
          listener?.onAdError(toPangleCloudXError(code, message))
        }

        override fun onAdLoaded(pagAppOpenAd: PAGAppOpenAd?) {
          if (isDestroyed) {
            return
          }
          // A success callback with a null ad is reported as no fill.
          if (pagAppOpenAd == null) {
            logger.e("App open ad loaded but ad object is null for placement: $placementId")
            listener?.onAdError(
              CloudXErrorCode.ADAPTER_NO_FILL.toCloudXError(
                "Pangle returned null app open ad",
              ),
            )
            return
          }

          logger.d("App open ad loaded for Pangle placement: $placementId")
          // The ad is stored before the listener is notified, so isAdReady already returns true
          // when onAdLoaded reaches the caller.
          appOpenAd = pagAppOpenAd
          listener?.onAdLoaded()
        }
      },
    )
  }

  override fun show(params: CloudXAdapterShowParams) {
    // The placement ID is resolved again here only for the log messages, including those in the
    // interaction callbacks.
    val placementId = resolvePlacementId(serverExtras, adUnitId)
    logger.d("Attempting to show app open ad for Pangle placement: $placementId")

    // The field is copied to a local, so the null check and the later calls use the same reference
    // even if destroy clears the field in between.
    val ad = appOpenAd
    if (ad == null) {
      logger.w("App open ad not ready to show for Pangle placement: $placementId")
      listener?.onAdError(
        CloudXErrorCode.ADAPTER_AD_NOT_READY.toCloudXError(
          "App open ad is not loaded or ready to play",
        ),
      )
      return
    }

    // Set the ad interaction listener
    ad.setAdInteractionListener(
      object : PAGAppOpenAdInteractionListener {
        // Display and impression are both reported once Pangle shows the ad.
        override fun onAdShowed() {
          logger.d("App open ad showed for Pangle placement: $placementId")
          listener?.onAdDisplayed()
          listener?.onAdImpression()
        }

        override fun onAdClicked() {
          logger.d("App open ad clicked for Pangle placement: $placementId")
          listener?.onAdClicked()
        }

        override fun onAdDismissed() {
          logger.d("App open ad hidden for Pangle placement: $placementId")
          listener?.onAdHidden()
        }
      },
    )

    // Show the app open ad
    logger.d("Showing app open ad for Pangle placement: $placementId")
    // Pangle displays the ad from the activity passed in the show parameters.
    ad.show(params.activity)
  }
}
