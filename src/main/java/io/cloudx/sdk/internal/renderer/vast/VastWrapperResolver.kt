/*
 * Turns a VAST document into one playable inline ad by following its wrapper chain. Each pass
 * parses the current XML. A wrapper is recorded and its ad tag URI is fetched over HTTPS, with the
 * response capped in time and size, and the loop repeats on the fetched body. When an inline ad is
 * reached, the tracking from every recorded wrapper is merged into it. Any failure along the way
 * is returned carrying the error URLs of the wrappers already seen.
 */
package io.cloudx.sdk.internal.renderer.vast

import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.util.withIOContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import java.io.IOException
import java.io.InterruptedIOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Resolves VAST wrappers up to [MAX_WRAPPER_DEPTH] using [VastParser] + [okhttp3.OkHttpClient]. */
class VastWrapperResolver(
    private val parser: VastParser,
    httpClient: OkHttpClient,
    timeout: Duration = WRAPPER_FETCH_TIMEOUT,
) {

    /**
     * Derives a client from the one passed in. The call timeout covers the whole request, so the
     * default 5 seconds becomes 5000 ms. Turning off SSL redirects stops redirects that switch
     * between HTTP and HTTPS from being followed.
     */
    private val httpClient: OkHttpClient = httpClient.newBuilder().apply {
        callTimeout(timeout.inWholeMilliseconds, TimeUnit.MILLISECONDS)
        followSslRedirects(false)
    }.build()

    /**
     * The wrapper list and depth counter belong to a single call. On success the result carries
     * the merged ad and the number of wrappers followed.
     */
    suspend fun resolve(rootXml: String): CXResult<VastResolvedAd> {
        var xml = rootXml
        var depth = 0
        val wrappers = mutableListOf<VastAd>()

        while (true) {
            when (val parsed = parser.parse(xml)) {
                is CXResult.Failure -> return parsed.withWrapperErrors(wrappers)
                is CXResult.Success -> {
                    when (val document = parsed.value) {
                        is VastDocument.Inline -> return VastResolvedAd(flatten(document.ad, wrappers), depth).toSuccess()

                        is VastDocument.Wrapper -> {
                            // The wrapper is recorded before the depth check so that its error
                            // URLs are also attached to a depth failure.
                            wrappers += document.wrapperAd
                            depth += 1
                            // Depth rises before the check, so five wrappers are allowed. A sixth
                            // wrapper makes depth 6 and fails with code 302 without any fetch.
                            if (depth > MAX_WRAPPER_DEPTH) {
                                return vastFailure(
                                    302,
                                    "VAST wrapper chain exceeds $MAX_WRAPPER_DEPTH levels.",
                                ).withWrapperErrors(wrappers)
                            }
                            // A fetched body replaces the XML, and the next loop pass parses it.
                            when (val fetch = fetch(document.adTagUri)) {
                                is CXResult.Failure -> return fetch.withWrapperErrors(wrappers)
                                is CXResult.Success -> xml = fetch.value
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Non-HTTPS or unparsable URIs fail with code 300 before any network call is made.
     */
    private suspend fun fetch(adTagUri: String): CXResult<String> {
        if (!adTagUri.startsWith("https://", ignoreCase = true)) {
            return vastFailure(300, "VASTAdTagURI must be HTTPS: $adTagUri")
        }
        val url = try {
            adTagUri.toHttpUrl()
        } catch (_: IllegalArgumentException) {
            null
        } ?: return vastFailure(300, "Invalid VASTAdTagURI: $adTagUri")

        // The blocking execute runs on the IO context, and the response is closed by use.
        return withIOContext {
            try {
                httpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        return@withIOContext vastFailure(
                            300,
                            "Wrapper fetch returned HTTP ${response.code}.",
                        )
                    }
                    val body = response.body
                        ?: return@withIOContext vastFailure(
                            300,
                            "Wrapper fetch returned an empty body.",
                        )
                    val source = body.source()
                    // Buffering one byte past the limit reveals an oversized response.
                    if (source.request((MAX_WRAPPER_RESPONSE_BYTES + 1).toLong())) {
                        return@withIOContext vastFailure(
                            300,
                            "Wrapper response exceeds $MAX_WRAPPER_RESPONSE_BYTES bytes.",
                        )
                    }
                    // A false request means the source is exhausted, so the buffer already holds
                    // the whole body.
                    source.buffer.readString(body.charsetOrUtf8()).toSuccess()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: InterruptedIOException) {
                vastFailure(301, "Wrapper fetch timed out: $adTagUri", e)
            } catch (e: IOException) {
                vastFailure(300, "Wrapper fetch failed: ${e.message}", e)
            }
        }
    }

    /**
     * For impressions, errors, viewable impressions, clicks and verifications, the inline URLs
     * come first. For tracking events and companions, wrapper entries come first. distinct keeps
     * the first occurrence of each duplicate.
     */
    private fun flatten(inline: VastAd, wrappers: List<VastAd>): VastAd {
        if (wrappers.isEmpty()) return inline

        return inline.copy(
            impressionUrls = (inline.impressionUrls + wrappers.flatMap { it.impressionUrls }).distinct(),
            errorUrls = (inline.errorUrls + wrappers.flatMap { it.errorUrls }).distinct(),
            viewableImpressionUrls = (inline.viewableImpressionUrls + wrappers.flatMap { it.viewableImpressionUrls }).distinct(),
            linear = inline.linear.copy(
                trackingEvents = buildMap {
                    // Event keys come from wrappers and the inline ad. Each key maps to all its
                    // URLs without duplicates, even when only one side defines that event.
                    val keys = wrappers.flatMap { it.linear.trackingEvents.keys } + inline.linear.trackingEvents.keys
                    keys.distinct().forEach { event ->
                        put(
                            event,
                            (wrappers.flatMap { it.linear.trackingEvents[event].orEmpty() } +
                                inline.linear.trackingEvents[event].orEmpty()).distinct(),
                        )
                    }
                },
                progressEvents = buildList {
                    val offsets = wrappers.flatMap { wrapper ->
                        wrapper.linear.progressEvents.map { it.offset }
                    } + inline.linear.progressEvents.map { it.offset }
                    // Progress events are grouped by offset. A wrapper event at one offset with
                    // [a] and an inline event at the same offset with [b, a] become a single event
                    // with [a, b].
                    offsets.distinct().forEach { offset ->
                        val urls = buildList {
                            wrappers.forEach { wrapper ->
                                wrapper.linear.progressEvents
                                    .filter { it.offset == offset }
                                    .forEach { addAll(it.urls) }
                            }
                            inline.linear.progressEvents
                                .filter { it.offset == offset }
                                .forEach { addAll(it.urls) }
                        }
                        add(VastProgressEvent(offset, urls.distinct()))
                    }
                },
                clickTrackingUrls = (inline.linear.clickTrackingUrls +
                    wrappers.flatMap { it.linear.clickTrackingUrls }).distinct(),
            ),
            companions = (wrappers.flatMap { it.companions } + inline.companions).distinct(),
            verifications = (inline.verifications + wrappers.flatMap { it.verifications }).distinct(),
        )
    }

    /**
     * Only failures whose cause is a VastException are rewritten. Wrapper error URLs come first,
     * followed by any already on the exception. If no URLs result, the original failure is
     * returned.
     */
    private fun CXResult.Failure.withWrapperErrors(wrappers: List<VastAd>): CXResult.Failure {
        val vastEx = error.cause as? VastException ?: return this
        val errorUrls = (wrappers.flatMap { it.errorUrls } + vastEx.wrapperErrorUrls).distinct()
        if (errorUrls.isEmpty()) return this
        return vastFailure(
            vastErrorCode = vastEx.vastErrorCode,
            message = vastEx.message ?: "VAST wrapper error",
            cause = vastEx.cause,
            wrapperErrorUrls = errorUrls,
        )
    }

    /**
     * Uses the charset from Content-Type, falling back to UTF-8 when the header or its charset is
     * missing.
     */
    private fun ResponseBody.charsetOrUtf8(): java.nio.charset.Charset =
        contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

    companion object {
        const val MAX_WRAPPER_DEPTH: Int = 5
        val WRAPPER_FETCH_TIMEOUT: Duration = 5.seconds

        /**
         * 2 MiB, which is 2,097,152 bytes.
         */
        const val MAX_WRAPPER_RESPONSE_BYTES = 2 * 1024 * 1024
    }
}
