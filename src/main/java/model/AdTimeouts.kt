package model

import android.content.Context

/** How long a native ad request may stay unanswered, and how long a loaded native ad stays fresh. */
object AdTimeouts {
    @JvmStatic
    fun loadTimeout(context: Context): Long = 60_000L

    @JvmStatic
    fun expireTime(context: Context): Long = 3_600_000L
}
