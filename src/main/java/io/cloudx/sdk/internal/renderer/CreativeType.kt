package io.cloudx.sdk.internal.renderer

/**
 * Creative type for renderer factories.
 *
 * [HTML] covers MRAID banner/interstitial/rewarded (single enum value shared by all MRAID formats).
 * [VAST] covers VAST-based interstitial/rewarded video.
 */
enum class CreativeType {
    HTML,
    VAST;

    /**
     * Matching is case-insensitive: "mraid" and "Static" both map to HTML. Any other string yields
     * null, so callers must handle an unsupported type.
     */
    companion object {
        /**
         * Parse from raw string (e.g. from bid response metadata).
         * Returns null for unrecognized types.
         */
        fun from(value: String): CreativeType? = when (value.uppercase()) {
            "STATIC", "HTML", "MRAID" -> HTML
            "VAST" -> VAST
            else -> null
        }
    }
}
