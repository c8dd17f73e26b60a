/*
 * Groups the placement, size, device and debug values that together describe one MRAID render.
 */
package io.cloudx.sdk.internal.renderer.mraid

internal data class RenderKey(
    val placementType: MraidPlacementType,
    val supportsInlineVideo: Boolean,
    val widthDp: Int,
    val heightDp: Int,
    val advertisingId: String,
    val lat: Boolean,
    val rendererDebug: Boolean,
    val appId: String,
)
