/*
 * Prepares renderer dependencies at adapter initialization. It asks the OM SDK manager for its
 * JavaScript, sweeps orphaned entries from the VAST media cache, logs, and only then reports
 * success to the init listener.
 */
package io.cloudx.sdk.internal.renderer

import io.cloudx.sdk.adapter.CloudXAdapterInitParams
import io.cloudx.sdk.adapter.CloudXAdapterInitializer
import io.cloudx.sdk.adapter.CloudXAdapterThreadRequirement
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.renderer.omid.OmidManager
import io.cloudx.sdk.internal.renderer.vast.media.VastMediaCache

/**
 * Initializes CloudX-DSP adapter dependencies that live outside the renderer factories
 * (OM SDK, orphan-cache sweep).
 */
object CloudXRendererInitializer : CloudXAdapterInitializer() {

    /**
     * initialize must run on a background thread, so the calls below stay off the main thread.
     */
    override val initThreadRequirement = CloudXAdapterThreadRequirement.BACKGROUND

    override fun initialize(params: CloudXAdapterInitParams) {
        OmidManager.instance(params.context).omidJavaScript()
        VastMediaCache.forContext(params.context).sweepOrphans()
        CXLogger.i(TAG, "initialized")
        // Reached only if both calls above return normally; an exception from either propagates
        // and the listener is never notified.
        params.listener.onInitialized()
    }

    private const val TAG = "CloudX-DSP Initializer"
}
