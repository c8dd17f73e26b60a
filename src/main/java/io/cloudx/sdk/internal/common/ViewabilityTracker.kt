/*
 * Declares a destroyable tracker that publishes exposure and viewability as state flows and
 * qualified impressions as a shared flow of Unit events.
 */
package io.cloudx.sdk.internal.common

import io.cloudx.sdk.CloudXDestroyable

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

internal interface ViewabilityTracker : CloudXDestroyable {

    val qualifiedImpression: SharedFlow<Unit>

    /**
     * Observes ad exposure
     */
    val exposure: StateFlow<ViewExposure>

    val isViewable: StateFlow<Boolean>
}
