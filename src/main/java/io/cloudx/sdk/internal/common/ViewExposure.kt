/*
 * Holds a view's exposed percentage with its visible rectangle; None means zero exposure.
 */
package io.cloudx.sdk.internal.common

data class ViewExposure(val exposedPercentage: Float, val visibleRectangle: ViewExposureRectangle) {
    companion object {
        val None = ViewExposure(exposedPercentage = 0f, visibleRectangle = ViewExposureRectangle.None)
    }
}
