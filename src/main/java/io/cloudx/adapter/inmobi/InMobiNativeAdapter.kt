/*
 * Loads an InMobi native ad from server bid markup and reports the result to a CloudX listener.
 * load checks SDK initialization and the placement ID, then creates an InMobiNative with a
 * callback object that filters out stale ads. On a successful load, it fetches the icon on a
 * single background thread and hands the wrapped ad back on the main thread. nativeAd and listener
 * are shared across the InMobi callback, executor and main threads. destroy clears nativeAd and
 * listener and shuts the executor, so work still pending afterwards is dropped instead of
 * delivered.
 */
package io.cloudx.adapter.inmobi

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import com.inmobi.media.ads.nativeAd.InMobiNativeImage
import com.inmobi.sdk.InMobiSdk

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.toCloudXError
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener

import java.net.URI
import java.net.URL
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

/**
 * InMobi native ad adapter.
 *
 * Loads responses through [load], then fetches the native icon on a background executor
 * before handing an [InMobiCloudXNativeAd] back to CloudX.
 *
 * @param context Android context for ad loading and icon decoding.
 * @param serverExtras Server-provided parameters.
 * @param localExtras Local configuration parameters.
 * @param adm Ad markup / bid token from the server.
 * @param listener Adapter lifecycle callback for CloudX.
 * @param logger CloudXLogger used for logging.
 * @param sdkVersion SDK version string passed to InMobi extras.
 */
internal class InMobiNativeAdapter(
    private val context: Context,
    private val serverExtras: Bundle,
    private val localExtras: Map<String, Any>,
    private val adm: String,
    listener: CloudXNativeAdAdapterListener?,
    private val logger: CloudXLogger,
    private val sdkVersion: String,
) : CloudXNativeAdAdapter() {

    /**
     * The current ad. Callbacks compare identity against it to ignore older ads, and it is
     * volatile because it is read on the executor and main threads and cleared by destroy.
     */
    @Volatile
    private var nativeAd: InMobiNative? = null

    /**
     * Cleared by destroy, so any callback that arrives later reaches no one.
     */
    @Volatile
    private var listener: CloudXNativeAdAdapterListener? = listener

    /**
     * Posts the finished ad back to the main thread after the icon fetch.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Runs icon fetches one at a time. Once destroy calls shutdownNow, execute throws
     * RejectedExecutionException, which the success callback catches.
     */
    private val imageExecutor = Executors.newSingleThreadExecutor()

    /**
     * Each failed precondition reports exactly one error and returns before any InMobiNative is
     * created.
     */
    override fun load(params: CloudXAdapterLoadParams) {

        if (!InMobiSdk.isSDKInitialized()) {
            logger.e("InMobi SDK not initialized")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_NOT_INITIALIZED.toCloudXError(
                    "InMobi SDK not initialized",
                )
            )
            return
        }

        // Get placement ID from server extras
        val inMobiPlacementId = getInMobiPlacementId(serverExtras)
        // Zero and negative IDs are rejected the same way as a missing one.
        if (inMobiPlacementId == null || inMobiPlacementId <= 0) {
            logger.e("InMobi placement ID is null or invalid")
            listener?.onAdError(
                CloudXErrorCode.ADAPTER_INVALID_SERVER_EXTRAS.toCloudXError(
                    "InMobi placement ID is null or invalid",
                )
            )
            return
        }

        logger.d("Loading native ad for InMobi placement: $inMobiPlacementId")

        // Converts the timeout from seconds to milliseconds, falling back to the default of 10
        // when the key is absent (10 gives 10000 ms). The result is used as both the connect and
        // the read timeout of the icon request.
        val imageTaskTimeoutMillis = TimeUnit.SECONDS.toMillis(
            serverExtras.getInt(
                KEY_IMAGE_TASK_TIMEOUT_SECONDS,
                DEFAULT_IMAGE_TASK_TIMEOUT_SECONDS,
            ).toLong()
        ).toInt()

        // nativeAd is assigned in also before load runs, so the listener's identity check already
        // matches this instance whenever InMobi calls back.
        @Suppress("DEPRECATION")
        InMobiNative(
            context,
            inMobiPlacementId,
            createAdListener(inMobiPlacementId, imageTaskTimeoutMillis),
        ).also { nativeAd = it }.apply {
            // Extras are set before load so they apply to this request. The bid markup is passed
            // to load as UTF-8 bytes.
            setExtras(getInMobiExtras(sdkVersion))
            load(adm.toByteArray(Charsets.UTF_8))
        }
    }

    private fun createAdListener(
        inMobiPlacementId: Long,
        imageTaskTimeoutMillis: Int,
    ): NativeAdEventListener =
        object : NativeAdEventListener() {
            override fun onAdLoadSucceeded(ad: InMobiNative, info: AdMetaInfo) {
                // Ignore callbacks for an ad that is no longer the current one.
                if (nativeAd == null || nativeAd !== ad) {
                    logger.w(
                        "Native ad load callback ignored for stale InMobi placement: $inMobiPlacementId",
                    )
                    return
                }

                // A null or empty title is treated as a missing required asset, and in that case
                // no icon fetch is started.
                if (ad.adTitle.isNullOrEmpty()) {
                    logger.e("Native ad response is missing required assets")
                    listener?.onAdError(
                        CloudXErrorCode.ADAPTER_MISSING_NATIVE_AD_ASSETS.toCloudXError(
                            "Native ad response is missing required assets",
                        )
                    )
                    return
                }
                logger.d("Native ad loaded for InMobi placement: $inMobiPlacementId")

                // Keep the remote icon fetch off the InMobi callback path. The final wrapper is still
                // delivered through CloudX's normal adapter listener.
                try {
                    imageExecutor.execute {
                        // Blocks only the executor thread. The result may be null, and the ad is
                        // still delivered without an icon.
                        val icon = fetchNativeAdIcon(ad.adIcon, imageTaskTimeoutMillis)
                        mainHandler.post {
                            // Checked again on the main thread because destroy or a newer load may
                            // have run while the icon was downloading.
                            if (nativeAd !== ad || listener == null) {
                                return@post
                            }

                            // The creative ID is passed only when it is non-blank; otherwise
                            // extras is null.
                            val extras = info.creativeID?.takeIf { it.isNotBlank() }?.let { creativeId ->
                                Bundle(1).apply { putString("creative_id", creativeId) }
                            }

                            // The lambda lets the wrapper check later, at any time, whether this
                            // ad is still the adapter's current one.
                            listener?.onNativeAdLoaded(
                                InMobiCloudXNativeAd(
                                    ad,
                                    icon,
                                    getNativeAdMediaContentAspectRatio(),
                                    logger,
                                ) {
                                    // Whether this wrapper still belongs to the current native ad.
                                    nativeAd === ad
                                },
                                extras,
                            )
                        }
                    }
                } catch (_: RejectedExecutionException) {
                    logger.w("Native ad icon fetch skipped because adapter was destroyed")
                }
            }

            override fun onAdLoadFailed(ad: InMobiNative, status: InMobiAdRequestStatus) {
                // A failure of an ad that is no longer the current one does not fail the current load.
                if (nativeAd == null || nativeAd !== ad) return
                logger.e(
                    "Native ad failed to load for InMobi placement $inMobiPlacementId with error: ${status.message} (${status.statusCode})",
                )
                listener?.onAdError(
                    status.convertToCloudXError(),
                )
            }

            // Clicks and impressions are not checked against nativeAd; they are forwarded whenever
            // a listener is still set.
            override fun onAdClicked(ad: InMobiNative) {
                logger.d(
                    "Native ad clicked for InMobi placement: $inMobiPlacementId",
                )
                listener?.onAdClicked()
            }

            override fun onAdImpression(ad: InMobiNative) {
                logger.d(
                    "Native ad impression for InMobi placement: $inMobiPlacementId",
                )
                listener?.onAdImpression()
            }

            // Full-screen and leave-application events are only logged, not forwarded.
            override fun onAdFullScreenDisplayed(ad: InMobiNative) {
                logger.d(
                    "Native ad fullscreen displayed for InMobi placement: $inMobiPlacementId",
                )
            }

            override fun onAdFullScreenDismissed(ad: InMobiNative) {
                logger.d(
                    "Native ad fullscreen dismissed for InMobi placement: $inMobiPlacementId",
                )
            }

            override fun onUserWillLeaveApplication(ad: InMobiNative) {
                logger.d(
                    "Native ad user left application for InMobi placement: $inMobiPlacementId",
                )
            }
        }

    /**
     * Returns null for a missing or blank URL, a non-http(s) scheme, an undecodable image or any
     * exception, so the caller never has to handle a failure.
     */
    private fun fetchNativeAdIcon(image: InMobiNativeImage?, timeoutMillis: Int): Drawable? {
        val iconUrl = image?.url
        if (iconUrl.isNullOrBlank()) {
            logger.d("Native ad icon URL is null or blank")
            return null
        }
        // Rejects anything other than http and https, such as file or relative URLs, before any
        // connection is opened.
        if (!isSupportedIconUrl(iconUrl)) {
            logger.w("Rejecting non-http(s) native ad icon URL: $iconUrl")
            return null
        }

        return try {
            // The timeout applies to the connect step and to each read, not to the download as a
            // whole.
            val connection = URL(iconUrl).openConnection().apply {
                connectTimeout = timeoutMillis
                readTimeout = timeoutMillis
            }
            // use closes the stream on both success and failure. decodeStream returns null for
            // data it cannot decode, which becomes a null Drawable.
            connection.getInputStream().use { inputStream ->
                val bitmap = BitmapFactory.decodeStream(inputStream)
                bitmap?.let {
                    // The application context's resources are used so the drawable does not depend
                    // on the adapter's context.
                    BitmapDrawable(
                        context.applicationContext.resources,
                        it,
                    )
                }
            }
        } catch (e: Exception) {
            // Catches every Exception, so a network or parsing error never escapes the executor
            // task.
            logger.w("Failed to fetch native ad icon from URL: $iconUrl (${e.message})")
            null
        }
    }

    /**
     * Views are untracked and the ad destroyed before the fields are nulled. From then on, pending
     * posts and late callbacks see a mismatch and return, and shutdownNow interrupts a fetch that
     * is still running.
     */
    override fun destroy() {
        val inMobiPlacementId = getInMobiPlacementId(serverExtras)
        logger.d("Destroying native ad for InMobi placement: $inMobiPlacementId")
        nativeAd?.unTrackViews()
        nativeAd?.destroy()
        nativeAd = null
        listener = null
        imageExecutor.shutdownNow()
    }

    /**
     * Accepts any Number (an Int 2 becomes 2.0f). A missing key or a non-number value gives 1.91f.
     */
    private fun getNativeAdMediaContentAspectRatio(): Float =
        (localExtras[KEY_NATIVE_AD_MEDIA_CONTENT_ASPECT_RATIO] as? Number)?.toFloat()
            ?: DEFAULT_MEDIA_CONTENT_ASPECT_RATIO

    companion object {
        private const val KEY_IMAGE_TASK_TIMEOUT_SECONDS = "image_task_timeout_seconds"
        private const val KEY_NATIVE_AD_MEDIA_CONTENT_ASPECT_RATIO =
            "native_ad_media_content_aspect_ratio"
        private const val DEFAULT_MEDIA_CONTENT_ASPECT_RATIO = 1.91f
        private const val DEFAULT_IMAGE_TASK_TIMEOUT_SECONDS = 10

        internal fun isSupportedIconUrl(iconUrl: String): Boolean {
            // A malformed URI throws, which runCatching turns into null. A URL without a scheme
            // also yields null. Both cases return false, while "HTTPS" is accepted because the
            // scheme is lowercased with Locale.US.
            val scheme = runCatching { URI(iconUrl).scheme?.lowercase(Locale.US) }.getOrNull()
            return scheme == "http" || scheme == "https"
        }
    }
}
