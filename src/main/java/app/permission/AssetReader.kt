package app.permission

import android.content.Context
import kotlin.concurrent.thread

/**
 * Holder of the shared reader the permission guide creates before it reads its asset files, and
 * small helpers the R8 build merged into it: argument checks, comparisons, the hash spreading of
 * the compact hash tables, the saved language, time-unit conversion, background work and the ad
 * order filter.
 */
class AssetReader {

    companion object {
        /** Created once by the first permission check that reads the assets. */
        @JvmField
        var instance: AssetReader? = null

        @JvmStatic
        fun <T> checkNotNull(value: T?, message: String): T {
            if (value == null) throw NullPointerException(message)
            return value
        }

        @JvmStatic
        fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

        /** Spreads the bits of the key's hash code (Murmur3 mixing), as the compact tables index it. */
        @JvmStatic
        fun hash(key: Any?): Int {
            val h = key?.hashCode() ?: 0
            return (Integer.rotateLeft(h * -0x3361d2af, 15) * 0x1b873593)
        }

        /** The language index saved by LocaleUtils.setLanguage; -1 while the system language is used. */
        @JvmStatic
        fun currentLanguage(context: Context): Int =
            context.getSharedPreferences("language_sp", 0).getInt("language_index", -1)

        /** A time in milliseconds in the unit it is shown in: 1 seconds, 2 minutes, else milliseconds. */
        @JvmStatic
        fun toUnit(showType: Int, millis: Long): Long = when (showType) {
            1 -> millis / 1000
            2 -> millis / 1000 / 60
            else -> millis
        }

        /** Runs [block] on a new thread (the default arguments of kotlin's `thread`, mask 31). */
        @JvmStatic
        fun schedule(mask: Int, block: () -> Any?) {
            thread { block() }
        }

        /** A socket close that failed with Android's "getsockname failed" assertion can be ignored. */
        @JvmStatic
        fun isIgnorable(e: AssertionError): Boolean =
            e.cause != null && e.message?.contains("getsockname failed") == true

        /** A plain entry of the ad order list (no percentage) is kept when it names a network. */
        @JvmStatic
        fun isAllowed(context: Context?, key: String?, entry: String?): Boolean = !entry.isNullOrBlank()

        @JvmStatic
        fun isEnabledFor(context: Context?, key: String?, entry: String?): Boolean = isAllowed(context, key, entry)
    }
}
