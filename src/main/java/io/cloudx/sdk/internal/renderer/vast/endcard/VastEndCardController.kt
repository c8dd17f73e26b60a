package io.cloudx.sdk.internal.renderer.vast.endcard

import io.cloudx.sdk.internal.bid.DoubleEndCardConfig
import io.cloudx.sdk.internal.renderer.vast.VastAd
import io.cloudx.sdk.internal.renderer.vast.VastCompanion
import io.cloudx.sdk.internal.renderer.vast.VastTrackingEvent
import kotlin.math.abs

/**
 * Resolves the end cards to play after a video.
 *
 * A VAST response supplies any number of `<Companion>` creatives; this picks the
 * one that best fits the device screen (by area). When a Double End Card
 * ([DoubleEndCardConfig]) is present it is appended as a second, DEC-labelled card.
 *
 * Contains no Android view code; each [EndCard] carries the HTML to render.
 */
internal class VastEndCardController(
    vastAd: VastAd,
    decConfig: DoubleEndCardConfig?,
    screenWidthPx: Int,
    screenHeightPx: Int,
) {
    /**
     * @param html             self-contained HTML to render in the card's WebView.
     * @param clickThroughUrl  tap-through URL for this card, or null.
     * @param clickTrackingUrls `<ClickTracking>` URLs to fire on tap
     *                                  (empty for DEC cards, which have no VAST tracking).
     * @param creativeViewUrls  `<CreativeView>` tracking URLs to fire on impression
     *                                  (empty for DEC cards, which have no VAST tracking).
     * @param kind             [KIND_COMPANION] or [KIND_DEC].
     * @param routesCreativeClick whether taps on this card's page count as creative clicks
     *                                  (true for HTML/iframe companions, false for image
     *                                  companions and DEC cards).
     */
    data class EndCard(
        val html: String,
        val clickThroughUrl: String?,
        val clickTrackingUrls: List<String>,
        val creativeViewUrls: List<String>,
        val kind: String,
        val routesCreativeClick: Boolean,
    )

    /** Ordered end cards to play after the video (companion first, then DEC, when present). */
    val cards: List<EndCard>

    init {
        val built = mutableListOf<EndCard>()

        val companion = selectCompanion(vastAd.companions, screenWidthPx, screenHeightPx)
        if (companion != null) {
            built += EndCard(
                html = companionHtml(companion),
                clickThroughUrl = companion.clickThroughUrl,
                clickTrackingUrls = companion.clickTrackingUrls,
                creativeViewUrls = companion.trackingEvents[VastTrackingEvent.CREATIVE_VIEW].orEmpty(),
                kind = KIND_COMPANION,
                routesCreativeClick = companion.htmlResource != null || companion.iframeResourceUrl != null,
            )
        }

        /**
         * The DEC card is appended after the companion, so when both are present the companion is
         * index 0 and the DEC is index 1; when only the DEC qualifies it becomes index 0.
         */
        decConfig?.let { dec ->
            // A DEC card is only built when there is something to show (an app name or icon).
            if (dec.appName != null || dec.appIconUrl != null) {
                built += EndCard(
                    html = decHtml(dec),
                    clickThroughUrl = dec.clickThrough,
                    clickTrackingUrls = emptyList(),
                    creativeViewUrls = emptyList(),
                    kind = KIND_DEC,
                    routesCreativeClick = false,
                )
            }
        }

        /**
         * The list is copied so that the exposed cards cannot be changed through the builder.
         */
        cards = built.toList()
    }

    /** The end card at [index] we should play after the video, or null. */
    fun cardAt(index: Int): EndCard? = cards.getOrNull(index)

    companion object {
        /** [EndCard.kind] values. */
        const val KIND_COMPANION = "companion"
        const val KIND_DEC = "dec"

        /**
         * Picks the companion whose pixel area is closest to the screen area,
         * for a better fit. Companions with no resolvable resource are ignored.
         *
         * Ordering:
         *  1. **Nearest area** to `width × height`. A companion without declared dimensions
         *     sorts last ("unknown size" ⇒ maximal score).
         *  2. On a score **tie**, break by the **lexicographically smallest resource string**
         *     — the companion's `StaticResource`/`HTMLResource`/`IFrameResource` value.
         */
        fun selectCompanion(
            companions: List<VastCompanion>,
            screenWidthPx: Int,
            screenHeightPx: Int,
        ): VastCompanion? = companions
            .filter {
                // A companion with none of the three resources could not be rendered, so it is
                // dropped before scoring; with no renderable companion the result is null and no
                // companion card is built.
                it.staticResourceUrl != null || it.htmlResource != null ||
                    it.iframeResourceUrl != null
            }
            .minWithOrNull(
                compareBy(
                    { sizeScore(screenWidthPx, screenHeightPx, it) },
                    { resourceKey(it) },
                ),
            )

        /**
         * Sort key for the size tie-break: `StaticResource`, falling back to
         * `HTMLResource`/`IFrameResource`, then empty.
         */
        private fun resourceKey(it: VastCompanion): String =
            it.staticResourceUrl ?: it.htmlResource ?: (it.iframeResourceUrl ?: "")

        /**
         * Distance of [companion]'s pixel area to the screen area, in pixels;
         * companions with unknown dimensions sort last.
         */
        private fun sizeScore(
            screenWidthPx: Int,
            screenHeightPx: Int,
            companion: VastCompanion,
        ): Long {
            // A zero or negative width or height counts as undeclared; returning Long.MAX_VALUE
            // makes such companions lose to any sized one, and since every unsized companion
            // scores the same, the resource-string tie-break decides among them.
            if (companion.widthPx <= 0 || companion.heightPx <= 0) return Long.MAX_VALUE
            // Both areas are widened to Long before multiplying so that large pixel sizes cannot
            // overflow Int; for example, a 1080×1920 screen gives 2,073,600 and a 320×480
            // companion gives 153,600, a score of 1,920,000.
            val screenArea = screenWidthPx.toLong() * screenHeightPx.toLong()
            val companionArea = companion.widthPx.toLong() * companion.heightPx.toLong()
            return abs(companionArea - screenArea)
        }

        // The resource precedence here, HTML then iframe then static, differs from the tie-break
        // key in selectCompanion, which prefers the static URL.
        fun companionHtml(companion: VastCompanion): String {
            // HTMLResource (inline JS/HTML) must be embedded as-is — never as an <img src>.
            companion.htmlResource?.let { html -> return wrapEndCardBody(html) }

            // IFrameResource is a URL loaded inside an iframe.
            companion.iframeResourceUrl?.let { url ->
                val src = htmlEscape(url)
                return wrapEndCardBody(
                    "<iframe src=\"$src\" frameborder=\"0\" scrolling=\"no\" " +
                        "style=\"border:0;margin:0;width:100%;height:100%;\"></iframe>",
                )
            }

            // This point is reached only when neither HTML nor iframe resources are set, so after
            // the filter in selectCompanion the static URL is present; the empty fallback only
            // matters if this is called directly with an unfiltered companion.
            val src = htmlEscape(companion.staticResourceUrl ?: "")
            // A static resource with a JavaScript MIME type cannot be shown through an img tag, so
            // it is loaded as a script inside a sandboxed srcdoc iframe instead.
            if (companion.staticResourceMimeType.isJavaScriptCreative()) {
                // JavaScript creative — needs a script runtime; inject as a sandboxed doc.
                return wrapEndCardBody(
                    "<iframe sandbox=\"allow-scripts\" srcdoc=\"" +
                        htmlEscape("<script src=\"$src\"></script>") + "\" frameborder=\"0\" " +
                        "scrolling=\"no\" style=\"border:0;margin:0;width:100%;height:100%;\"></iframe>",
                )
            }
            // Plain image creative.
            return wrapEndCardBody(
                "<img src=\"$src\" alt=\"${htmlEscape(companion.altText ?: "")}\" " +
                    "style=\"max-width:100%;max-height:100%;object-fit:contain;\">",
            )
        }

        fun decHtml(dec: DoubleEndCardConfig): String {
            // The icon URL is escaped because it is placed inside a double-quoted attribute.
            val icon = dec.appIconUrl?.let {
                "<img src=\"${htmlEscape(it)}\" alt=\"\" " +
                    "style=\"width:96px;height:96px;border-radius:20px;\">"
            }.orEmpty()
            val name = dec.appName?.let { "<h1>${htmlEscape(it)}</h1>" }.orEmpty()
            val cta = dec.ctaText?.let { "<div class=\"cta\">${htmlEscape(it)}</div>" }.orEmpty()
            // Any of icon, name or call-to-action may be empty, and each missing part contributes
            // no markup at all; the constructor only builds this card when the icon or the name is
            // set.
            val body = "<div class=\"dec\">$icon$name$cta</div>"
            val extraCss = ".dec{display:flex;flex-direction:column;align-items:center;gap:16px;color:#fff;\n" +
                "     font-family:sans-serif;text-align:center;}\n" +
                ".dec h1{font-size:22px;margin:0;}\n" +
                ".cta{background:#fff;color:#000;border-radius:24px;padding:12px 32px;\n" +
                "     font-size:16px;font-weight:bold;}"
            return wrapEndCardBody(body, extraCss)
        }

        /** Minimal HTML-attribute escaping for untrusted VAST-provided strings. */
        fun htmlEscape(value: String): String = value
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")

        // The default empty extraCss leaves only the base rules in the style block. The body and
        // CSS are inserted verbatim, so callers must escape any untrusted text before passing it
        // in.
        fun wrapEndCardBody(body: String, extraCss: String = ""): String = """
            <!doctype html>
            <html>
            <head>
            <meta name="viewport" content="width=device-width, initial-scale=1, user-scalable=no">
            <style>
            html,body{margin:0;padding:0;width:100%;height:100%;background:#000;overflow:hidden;}
            body{display:flex;align-items:center;justify-content:center;}
            $extraCss
            </style>
            </head>
            <body>$body</body>
            </html>
        """.trimIndent()

        /**
         * True when this MIME type indicates a JavaScript creative that needs a
         * script runtime rather than a plain `<img>`. Covers `application/javascript`,
         * `application/x-javascript`, `text/javascript` and similar (any `javascript`);
         * image/HTML/JSON MIMEs return false.
         */
        fun String?.isJavaScriptCreative(): Boolean =
            this?.contains("javascript", ignoreCase = true) == true
    }
}
