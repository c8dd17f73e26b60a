package model

import android.content.Context
import app.util2.AdUtils

/** The main screen's native ad timing, from the ad config. */
object AdTimeouts {
    /** How long a native ad request may run before the screen drops it and asks again (ms). */
    @JvmStatic
    fun loadTimeout(context: Context): Long = AdUtils.getInt(context, null, "native_load_timeout_s", 30) * 1000L

    /** How long a loaded native ad stays fresh before it is replaced (ms). */
    @JvmStatic
    fun expireTime(context: Context): Long = AdUtils.getInt(context, null, "native_expire_min", 60) * 60_000L
}
