/*
 * Adds shorthand constructors that wrap a value, a CloudXError or a CloudXErrorCode straight into
 * a CXResult.
 */
@file:JvmName("CXResultKt")

package io.cloudx.sdk.internal.util

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.toCloudXError

internal fun <R> R.toSuccess(): CXResult.Success<R> = CXResult.Success(this)

internal fun CloudXError.toFailure(): CXResult.Failure = CXResult.Failure(this)

/**
 * JvmOverloads gives Java callers overloads that leave out the defaulted message and cause.
 */
@JvmOverloads
internal fun CloudXErrorCode.toFailure(message: String? = null, cause: Throwable? = null): CXResult.Failure =
    toCloudXError(message, cause).toFailure()
