/*
 * Bundles the banner, interstitial and rewarded renderer factories so the three can be passed
 * around as one value.
 */
package io.cloudx.sdk.internal.initialization

import io.cloudx.sdk.internal.renderer.CloudXRendererAdViewFactory
import io.cloudx.sdk.internal.renderer.CloudXRendererInterstitialFactory
import io.cloudx.sdk.internal.renderer.CloudXRendererRewardedFactory

internal class CloudXRendererFactorySet(
    val banner: CloudXRendererAdViewFactory,
    val interstitial: CloudXRendererInterstitialFactory,
    val rewarded: CloudXRendererRewardedFactory,
)
