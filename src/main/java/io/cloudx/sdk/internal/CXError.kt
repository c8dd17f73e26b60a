/*
 * Holds an error code, message and optional cause as a CloudXError value.
 */
package io.cloudx.sdk.internal

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode

internal data class CXError(
    override val code: CloudXErrorCode,
    override val message: String,
    override val cause: Throwable?
) : CloudXError {

    /**
     * Rebuilt on every read from the code's name, numeric code and message.
     */
    override val formattedMessage: String
        get() = "${code.name} (${code.code}): $message"
}
