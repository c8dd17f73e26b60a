/*
 * Turns OkHttp responses into CXResult values. Status 200 goes to the caller's onOk callback, 204
 * goes to a no-content handler (or becomes a bare success), and every other status maps to a
 * CloudX network error code by range. Both executeRequest overloads run executeWithRetry on the IO
 * context, close the response with use, and convert thrown exceptions into failures, except
 * cancellation, which is rethrown. The builder helpers add the bearer auth and payload version
 * headers.
 */
package io.cloudx.sdk.internal.httpclient

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.toFailure
import io.cloudx.sdk.internal.util.toSuccess
import io.cloudx.sdk.internal.util.withIOContext

import java.io.InterruptedIOException
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Simple OkHttp helpers and result-mapping.
 */
const val HEADER_PAYLOAD_VERSION = "X-CloudX-Payload-Version"
/**
 * Sent as the value of HEADER_PAYLOAD_VERSION by withPayloadVersionV3.
 */
const val PAYLOAD_VERSION_V3 = "3"

// Default CloudX NO_CONTENT handling (204).
fun standardCloudXNoContentHandler(): (response: Response, body: String) -> CXResult<Nothing> = { response, _ ->
    val headerStatus = response.header("X-CloudX-Status")
    when (headerStatus) {
        "SDK_DISABLED" -> CloudXErrorCode.SDK_DISABLED.toFailure()
        "ADS_DISABLED" -> CloudXErrorCode.ADS_DISABLED.toFailure()
        else -> CloudXErrorCode.NO_FILL.toFailure()
    }
}

// JSON media type (UTF-8)
internal val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

/**
 * Maps the status the same way executeRequest does, but takes a response the caller already holds
 * and does not close it.
 */
suspend fun <T> Response.toResult(
    onOk: suspend (Response, String) -> CXResult<T>,
    onNoContent: suspend (Response, String) -> CXResult<T>,
): CXResult<T> {
    // The body is read once before dispatch, so callbacks and error messages share one string; a
    // missing body becomes empty, so a bodyless 404 gives "HTTP 404: ".
    val body = this.body?.string().orEmpty()
    return when (code) {
        200 -> onOk(this, body)
        204 -> onNoContent(this, body)
        // 429 must stay above the 400..499 branch, because when takes the first match and would
        // otherwise report it as a client error.
        429 -> CloudXErrorCode.NETWORK_TOO_MANY_REQUESTS.toFailure()
        in 400..499 -> CloudXErrorCode.NETWORK_CLIENT_ERROR.toFailure("HTTP $code: $body")
        in 500..599 -> CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure("HTTP $code: $body")
        else -> CloudXErrorCode.NETWORK_ERROR.toFailure("HTTP $code: $body")
    }
}

// Header helpers
fun Request.Builder.withBearerAuth(appKey: String): Request.Builder {
    // OkHttp's header() replaces any earlier Authorization value instead of adding a second one,
    // and returning this keeps the builder chainable.
    header("Authorization", "Bearer $appKey")
    return this
}

fun Request.Builder.withPayloadVersionV3(): Request.Builder {
    header(HEADER_PAYLOAD_VERSION, PAYLOAD_VERSION_V3)
    return this
}

suspend fun <T> executeRequest(
    client: OkHttpClient,
    request: Request,
    retry: RetryStrategy = RetryStrategy.None,
    timeoutMs: Long? = null,
    onOk: suspend (Response, String) -> CXResult<T>,
): CXResult<T> = withIOContext {
    try {
        // use closes the response after mapping, even if onOk throws.
        executeWithRetry(client, request, retry, timeoutMs).use { resp ->
            val body = resp.body?.string().orEmpty()
            when (resp.code) {
                200 -> onOk(resp, body)
                // Without an onNoContent handler, 204 is a success carrying Unit, cast unchecked
                // to CXResult<T> whatever T is.
                204 -> Unit.toSuccess() as CXResult<T>
                429 -> CloudXErrorCode.NETWORK_TOO_MANY_REQUESTS.toFailure()
                in 400..499 -> CloudXErrorCode.NETWORK_CLIENT_ERROR.toFailure("HTTP ${resp.code}: $body")
                in 500..599 -> CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure("HTTP ${resp.code}: $body")
                else -> CloudXErrorCode.NETWORK_ERROR.toFailure("HTTP ${resp.code}: $body")
            }
        }
    } catch (throwable: CancellationException) {
        // Cancellation is rethrown so coroutine cancellation propagates instead of becoming a
        // failure, and it must be caught before the general Exception branch.
        throw throwable
    } catch (throwable: InterruptedIOException) {
        // InterruptedIOException extends IOException, so it is caught first to be reported as a
        // timeout rather than a generic network error.
        CloudXErrorCode.NETWORK_TIMEOUT.toFailure(throwable.message, throwable)
    } catch (throwable: IOException) {
        CloudXErrorCode.NETWORK_ERROR.toFailure(throwable.message, throwable)
    } catch (throwable: Exception) {
        // Any other exception, including one thrown inside onOk, becomes INTERNAL_ERROR.
        CloudXErrorCode.INTERNAL_ERROR.toFailure(throwable.message, throwable)
    }
}

/**
 * Same flow as the overload above, except 204 goes to onNoContent, for example
 * standardCloudXNoContentHandler, which reads the X-CloudX-Status header.
 */
suspend fun <T> executeRequest(
    client: OkHttpClient,
    request: Request,
    retry: RetryStrategy = RetryStrategy.None,
    timeoutMs: Long? = null,
    onOk: suspend (Response, String) -> CXResult<T>,
    onNoContent: suspend (Response, String) -> CXResult<T>,
): CXResult<T> = withIOContext {
    try {
        executeWithRetry(client, request, retry, timeoutMs).use { r ->
            val body = r.body?.string().orEmpty()
            when (r.code) {
                200 -> onOk(r, body)
                204 -> onNoContent(r, body)
                429 -> CloudXErrorCode.NETWORK_TOO_MANY_REQUESTS.toFailure()
                in 400..499 -> CloudXErrorCode.NETWORK_CLIENT_ERROR.toFailure("HTTP ${r.code}: $body")
                in 500..599 -> CloudXErrorCode.NETWORK_SERVER_ERROR.toFailure("HTTP ${r.code}: $body")
                else -> CloudXErrorCode.NETWORK_ERROR.toFailure("HTTP ${r.code}: $body")
            }
        }
    } catch (t: CancellationException) {
        throw t
    } catch (t: InterruptedIOException) {
        CloudXErrorCode.NETWORK_TIMEOUT.toFailure(t.message, t)
    } catch (t: IOException) {
        CloudXErrorCode.NETWORK_ERROR.toFailure(t.message, t)
    } catch (t: Exception) {
        CloudXErrorCode.INTERNAL_ERROR.toFailure(t.message, t)
    }
}
