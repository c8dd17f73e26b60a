package io.cloudx.sdk.internal.renderer

/**
 * How a single URL scheme should be launched.
 */
internal enum class ExternalLaunchMode { IntentScheme, Activity, CustomTabs }
