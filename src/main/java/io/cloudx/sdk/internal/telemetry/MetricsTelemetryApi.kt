/*
 * Posts one JSON metrics payload to a given URL and reports the outcome as a CXResult instead of
 * throwing. The request carries the app key as a bearer token, goes through the retrying executor
 * on the IO context, and its status code or exception becomes a CloudXErrorCode.
 */
package io.cloudx.sdk.internal.telemetry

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
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException

/**
 * Thin HTTP wrapper for sending telemetry metric payloads using the
 * CloudX HTTP client stack (OkHttp).
 */
internal class MetricsTelemetryApi(
    context: Context,
    private val appKey: String,
    private val httpClient: OkHttpClient = CloudXHttpClient.gzipInstance(context)
) {
    /**
     * Returns success only for status 200 or 204, and reports every other status or
     * non-cancellation exception as a failure.
     */
    suspend fun post(endpointUrl: String, payload: JSONObject): CXResult<Unit> {
        val request = Request.Builder()
            .url(endpointUrl)
            .withPayloadVersionV3()
            .withBearerAuth(appKey)
            .method("POST", payload.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        return withIOContext {
            try {
                // Asks for up to 3 exponential retries, and use closes the response afterwards.
                httpClient.executeWithRetry(
                    request,
                    RetryStrategy.Exponential(maxRetries = 3),
                    null,
                ).use { resp ->
                    val s = resp.body?.string().orEmpty()
                    // The body is read only for failure messages; a 201, for example, falls to the
                    // last branch as NETWORK_ERROR "HTTP 201: …".
                    if (resp.code == 200 || resp.code == 204) {
                        Unit.toSuccess()
                    } else if (resp.code == 429) {
                        // 429 is tested before the 400..499 range so it gets its own code, without
                        // the body.
                        CloudXErrorCode.NETWORK_TOO_MANY_REQUESTS.toFailure()
                    } else if (resp.code in 400..499) {
                        CloudXErrorCode.NETWORK_CLIENT_ERROR.toFailure("HTTP ${resp.code}: $s")
                    } else if (resp.code in 500..599) {
                        CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure("HTTP ${resp.code}: $s")
                    } else {
                        CloudXErrorCode.NETWORK_ERROR.toFailure("HTTP ${resp.code}: $s")
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation stops the coroutine instead of becoming an
                // INTERNAL_ERROR failure.
                throw e
            } catch (e: InterruptedIOException) {
                // This catch must precede IOException, since InterruptedIOException, which
                // timeouts extend, is its subclass.
                CloudXErrorCode.NETWORK_TIMEOUT.toFailure(e.message, e)
            } catch (e: IOException) {
                CloudXErrorCode.NETWORK_ERROR.toFailure(e.message, e)
            } catch (e: Exception) {
                CloudXErrorCode.INTERNAL_ERROR.toFailure(e.message, e)
            }
        }
    }
}
