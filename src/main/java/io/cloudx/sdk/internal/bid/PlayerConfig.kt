package io.cloudx.sdk.internal.bid

import kotlin.time.Duration

/**
 * Configuration object for video player customization and behavior control.
 *
 * Contains complete video player configuration including visual settings, delay parameters, and display options. This
 * configuration controls video player appearance, timing behavior, and user interaction options through configurable
 * controls and end card settings.
 */
data class PlayerConfig(
    /** Delay before video close button becomes active. */
    val closeDelay: Duration,

    /** Delay before video skip button becomes active (for skippable videos). */
    val skipDelay: Duration,

    /** Whether video should start muted by default. */
    val mutedByDefault: Boolean,

    /** Call-to-action text for video content. */
    val ctaText: String?,

    /** Orientation hint applied to the fullscreen video container. */
    val orientation: String?,

    /** Optional double end-card configuration. */
    val decConfig: DoubleEndCardConfig?

)
