package io.cloudx.sdk.internal.util

import android.content.Context

/**
 * Lazily creates a single instance from the application context.
 *
 * Usage:
 * ```
 * private val componentSingleton = ContextSingleton { Component(it) }
 *
 * // Somewhere in the code:
 * componentSingleton.get(context)
 * ```
 */
internal class ContextSingleton<out T>(
    private val factory: (appContext: Context) -> T,
) {

    @Volatile
    private var instance: T? = null

    fun get(context: Context): T {
        // Double-checked locking: the volatile read skips the lock once set, and the second check
        // inside stops a second factory call by a racing thread.
        return instance ?: synchronized(this) {
            // The application context is passed so the cached instance never holds an Activity or
            // other short-lived context.
            instance ?: factory(
                context.applicationContext
            ).also {
                instance = it
            }
        }
    }
}
