/*
 * Sends one JSON log batch to a caller-given URL as a POST carrying the payload-version and
 * bearer-auth headers built from the app key. The request goes through executeWithRetry with an
 * exponential strategy on the IO context. Both outcomes come back as a CXResult rather than a
 * thrown exception: an HTTP status or a caught exception becomes a success or a coded failure, and
 * only coroutine cancellation escapes.
 */
package io.cloudx.sdk.internal.telemetry

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import android.content.Context

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.internal.httpclient.CloudXHttpClient
import io.cloudx.sdk.internal.httpclient.JSON_MEDIA_TYPE
import io.cloudx.sdk.internal.httpclient.RetryStrategy
import io.cloudx.sdk.internal.httpclient.executeWithRetry
import io.cloudx.sdk.internal.httpclient.withBearerAuth
import io.cloudx.sdk.internal.httpclient.withPayloadVersionV3
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.util.withIOContext

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException

import org.json.JSONObject

/**
 * API client for posting log batches to the remote logs telemetry endpoint.
 */
internal class RemoteLogTelemetryApi(
    context: Context,
    private val appKey: String,
    private val httpClient: OkHttpClient = CloudXHttpClient.gzipInstance(context),
) {

    suspend fun post(endpointUrl: String, payload: JSONObject): CXResult<Unit> {
        val request = Request.Builder()
            .url(endpointUrl)
            .withPayloadVersionV3()
            .withBearerAuth(appKey)
            .method("POST", payload.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()

        // The number passed to Exponential configures the shared retry helper, and every call to
        // post builds a fresh strategy.
        val strategy = RetryStrategy.Exponential(3)

        // The blocking OkHttp call and the body read run inside withIOContext, so callers can
        // invoke post from any dispatcher.
        return withIOContext {
            try {
                httpClient.executeWithRetry(
                    request,
                    strategy,
                    null,
                ).use { response ->
                    val body = response.body?.string().orEmpty()

                    // Branches match top to bottom, so 429 is caught before the 400..499 range.
                    // For example, 404 with body "x" yields NETWORK_CLIENT_ERROR "HTTP 404: x",
                    // and 302 falls to NETWORK_ERROR.
                    when (response.code) {
                        200 -> Unit.toSuccess()
                        204 -> Unit.toSuccess()
                        429 -> CloudXErrorCode.NETWORK_TOO_MANY_REQUESTS.toFailure()
                        in 400..499 -> CloudXErrorCode.NETWORK_CLIENT_ERROR.toFailure(
                            "HTTP ${response.code}: $body",
                        )
                        in 500..599 -> CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure(
                            "HTTP ${response.code}: $body",
                        )
                        else -> CloudXErrorCode.NETWORK_ERROR.toFailure(
                            "HTTP ${response.code}: $body",
                        )
                    }
                }
            } catch (ce: CancellationException) {
                // Cancellation is rethrown so the caller's coroutine stops, instead of the
                // cancellation being reported as a failed result.
                throw ce
            } catch (e: InterruptedIOException) {
                // InterruptedIOException, the parent of socket timeouts, extends IOException, so
                // it must be caught first to get the timeout code.
                CloudXErrorCode.NETWORK_TIMEOUT.toFailure(e.message, e)
            } catch (e: IOException) {
                CloudXErrorCode.NETWORK_ERROR.toFailure(e.message, e)
            } catch (e: Exception) {
                // Any other exception, including one from building the failure, becomes
                // INTERNAL_ERROR.
                CloudXErrorCode.INTERNAL_ERROR.toFailure(e.message, e)
            }
        }
    }
}
