/*
 * Holds either a success value or a CloudXError, so callers branch on the outcome instead of
 * catching exceptions. fold, handle and the require functions consume a result. map and flatMap
 * change the success side and pass a failure through untouched. onSuccess and onFailure run side
 * effects and return the same instance so calls can be chained.
 */
package io.cloudx.sdk.internal.util

import io.cloudx.sdk.CloudXError

internal sealed class CXResult<out R> {

    data class Success<R>(
        val value: R,
    ) : CXResult<R>()

    /**
     * Failure is typed as CXResult<Nothing>, so with the covariant R one Failure instance fits any
     * CXResult<T> and can be returned unchanged by map and flatMap.
     */
    data class Failure(val error: CloudXError) : CXResult<Nothing>()

    inline fun <T> fold(
        onSuccess: (R) -> T,
        onFailure: (CloudXError) -> T,
    ): T {
        return when (this) {
            is Success<R> -> onSuccess(this.value)
            is Failure -> onFailure(this.error)
        }
    }

    /**
     * transform runs only on a success. For example, Success(2).map { it * 3 } gives Success(6),
     * while a Failure is returned as the same object.
     */
    inline fun <T> map(
        crossinline transform: (R) -> T,
    ): CXResult<T> {
        return when (this) {
            is Success<R> -> Success(transform(this.value))
            is Failure -> this
        }
    }

    /**
     * Unlike map, transform returns a whole result, so a success can turn into a failure. The
     * returned result is passed back as is, not wrapped again.
     */
    fun <T> flatMap(
        transform: (R) -> CXResult<T>,
    ): CXResult<T> {
        return when (this) {
            is Success<R> -> transform(this.value)
            is Failure -> this
        }
    }

    inline fun onSuccess(action: (R) -> Unit): CXResult<R> {
        if (this is Success<R>) {
            action(this.value)
        }

        return this
    }

    inline fun onFailure(action: (CloudXError) -> Unit): CXResult<R> {
        if (this is Failure) {
            action(this.error)
        }

        return this
    }

    inline fun handle(
        onSuccess: (R) -> Unit,
        onFailure: (CloudXError) -> Unit,
    ) {
        when (this) {
            is Success<R> -> onSuccess(this.value)
            is Failure -> onFailure(this.error)
        }
    }

    val isSuccess: Boolean get() = this is Success<*>

    val isFailure: Boolean get() = this is Failure

    /**
     * Returns the success value, or null on failure.
     * Note that a success may itself carry a null value.
     */
    fun successOrNull(): R? {
        return this.fold(
            onSuccess = { it },
            onFailure = { _ -> null }
        )
    }

    fun failureOrNull(): CloudXError? {
        return this.fold(
            onSuccess = { null },
            onFailure = { it }
        )
    }

    /**
     * Calling this on a success throws IllegalStateException through error(), with the success
     * value in the message.
     */
    fun requireFailure(): CloudXError =
        when (this) {
            is Failure -> error
            is Success<*> -> error("Expected Failure but was Success: $value")
        }

    /**
     * Returns a success value or throws [IllegalStateException].
     *
     * Usage: validate somewhere early, so that the rest of the code can run in success mode:
     * ```
     * result.requireSuccess() // Validate here
     * display(data)           // Use here
     * ```
     */
    fun requireSuccess(): R =
        when (this) {
            is Success<R> -> value
            is Failure -> error("Expected Success but was Failure: $error")
        }
}
