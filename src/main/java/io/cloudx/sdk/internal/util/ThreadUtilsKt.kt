/*
 * These run a suspending block on ThreadUtils' IO or main dispatcher and return its result to the
 * calling coroutine.
 */
package io.cloudx.sdk.internal.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun <T> withIOContext(block: suspend CoroutineScope.() -> T): T =
    withContext(ThreadUtils.IODispatcher, block)

internal suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T =
    withContext(ThreadUtils.MainDispatcher, block)
