package com.moloco.sdk.publisher

/**
 * This class represents an ad size used for a Banner Ad.
 * Adaptive sizes are also supported by specifying `availableWidth` when constructing the object.
 */
public sealed class BannerAdSize {

    public object Standard: BannerAdSize()

    public object MREC: BannerAdSize()

    public object Tablet: BannerAdSize()

    /**
     * A null availableWidth leaves the width unspecified; the kotlin data class gives equality by
     * value.
     */
    public data class AnchoredAdaptive(val availableWidth: Int? = null): BannerAdSize()

    public data class InlineAdaptive(val availableWidth: Int? = null): BannerAdSize()
}
