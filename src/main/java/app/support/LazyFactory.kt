package app.support

import android.content.Context
import android.content.res.Resources
import android.database.SQLException
import android.os.Bundle
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.sqlite.SQLiteConnection
import com.obrobex.admob.AdPrefs
import remote.AdUtils
import com.google.firebase.analytics.FirebaseAnalytics
import crash.StackTraceTrimmer
import app.plugin.util.StringDecoder
import userconfig.helper.IconSize
import java.io.File
import java.util.Locale

class LazyFactory : StackTraceTrimmer {
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size <= 1024) return elements

        // Keep the first 512 and the last 512 frames
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed
    }
    companion object {
        @JvmField
        var initialCapacity = 10
        @JvmField
        var defaultCapacity = 10
        @JvmField
        var pageSize = 10
        @JvmField
        var parallelism = 10
        @JvmField
        var instance: LazyFactory? = null

        fun throwSQLException(errorCode: Int, message: String?) {
            val suffix: String
            val sb = StringBuilder()
            sb.append("Error code: $errorCode")
            if (message != null) {
                suffix = ", message: $message"
            } else {
                suffix = ""
            }
            sb.append(suffix)
            throw SQLException(sb.toString())
        }

        fun centerOffset(value: Int): Int = value - IconSize.size / 2

        /** Adds an ad's paid value to the running total and logs the total once it reaches 0.01. */
        @JvmStatic
        fun report(context: Context, bundle: Bundle) {
            val doubleValue = bundle.getDouble(StringDecoder.m("", "")).toFloat()
            if (AdPrefs.prefs == null) {
                AdPrefs.prefs = context.getSharedPreferences(StringDecoder.m("", ""), 0)
            }
            val sharedPreferences = AdPrefs.prefs!!
            val savedValue = sharedPreferences.getFloat(StringDecoder.m("", ""), 0.0f) + doubleValue
            StringDecoder.m("", "")
            StringDecoder.m("", "")
            StringDecoder.m("", "")
            val total = savedValue.toDouble()
            if (total >= 0.01) {
                val bundle2 = Bundle()
                bundle2.putDouble(StringDecoder.m("", ""), total)
                bundle2.putString(StringDecoder.m("", ""), StringDecoder.m("", ""))
                val eventName = StringDecoder.m("", "")
                FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle2)
                StringDecoder.m("", "")
                StringDecoder.m("", "")
                bundle2.toString()
                AdPrefs.saveFloat(context, 0.0f)
            } else {
                AdPrefs.saveFloat(context, savedValue)
            }
        }

        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        fun requirePositiveParallelism(level: Int) {
            if (level < 1) {
                val message = StringBuilder("Expected positive parallelism level, but got ").append(level)
                throw IllegalArgumentException(message.toString())
            }
        }

        fun SQLiteConnection.execSql(sql: String) {
            prepare(sql).use { statement ->
                statement.step()
            }
        }

        fun getCountryCode(context: Context): String {
            val settingKey = StringDecoder.m("", "")
            val fallback = ""
            var countryCode: String? = AdUtils.getString(settingKey, "")
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = ""
            }

            if (!TextUtils.isEmpty(countryCode)) {
                Log.e(StringDecoder.m("", ""),
                        StringBuilder().append(countryCode).append(StringDecoder.m("", "")).toString())
            } else {
                try {
                    val telephonyManager = context.getSystemService(StringDecoder.m("", "")) as TelephonyManager?
                    if (telephonyManager != null) {
                        countryCode = telephonyManager.simCountryIso
                        if (TextUtils.isEmpty(countryCode)) {
                            countryCode = ""
                        }
                    } else {
                        countryCode = ""
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    countryCode = ""
                }

                if (!TextUtils.isEmpty(countryCode)) {
                    Log.e(StringDecoder.m("", ""),
                            StringBuilder().append(countryCode).append(StringDecoder.m("", "")).toString())
                } else {
                    try {
                        val localeList: LocaleList = Resources.getSystem().configuration.locales
                        if (localeList.size() > 0) {
                            countryCode = localeList.get(0).country
                            if (TextUtils.isEmpty(countryCode)) {
                                countryCode = ""
                            }
                        } else {
                            countryCode = ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        countryCode = ""
                    }

                    if (!TextUtils.isEmpty(countryCode)) {
                        Log.e(StringDecoder.m("", ""),
                                StringBuilder().append(countryCode).append(StringDecoder.m("", "")).toString())
                    } else {
                        val locale = Locale.getDefault()
                        countryCode = locale?.country
                        if (locale == null || TextUtils.isEmpty(countryCode)) {
                            countryCode = ""
                        }
                        Log.e(StringDecoder.m("", ""),
                                StringBuilder().append(countryCode).append(StringDecoder.m("", "")).toString())
                    }
                }
            }

            return if (!TextUtils.isEmpty(countryCode)) countryCode!!.uppercase(Locale.getDefault()) else fallback
        }

        fun <T> lastItem(iterable: Iterable<T>): T {
            return if (iterable is List) {
                if (iterable.isEmpty()) throw NoSuchElementException()
                iterable[iterable.size - 1]
            } else {
                val iterator = iterable.iterator()
                var last = iterator.next()
                while (iterator.hasNext()) {
                    last = iterator.next()
                }
                last
            }
        }

        fun progressionLastElement(start: Int, endInclusive: Int, step: Int): Int {
            if (step > 0) {
                if (start >= endInclusive) return endInclusive
                val endMod = endInclusive % step
                val startMod = start % step
                val difference = ((if (endMod < 0) endMod + step else endMod) - (if (startMod < 0) startMod + step else startMod)) % step
                return endInclusive - (if (difference < 0) difference + step else difference)
            } else if (step < 0) {
                if (start <= endInclusive) return endInclusive
                val absStep = -step
                val startMod = start % absStep
                val endMod = endInclusive % absStep
                val difference = ((if (startMod < 0) startMod + absStep else startMod) - (if (endMod < 0) endMod + absStep else endMod)) % absStep
                return endInclusive + (if (difference < 0) difference + absStep else difference)
            }
            throw IllegalArgumentException("Step is zero.")
        }

        fun <T> wrapArray(array: Array<T>): Iterator<T> = array.iterator()

        fun <T> lazyWithMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
            lazy(mode, initializer)

        fun <T> synchronizedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

        @JvmStatic
        fun <T> create(initializer: () -> T): Lazy<T> = synchronizedLazy(initializer)

        fun logVerbose(message: String) {
            if (Log.isLoggable("InstallReferrerClient", 2)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        fun logWarning(message: String) {
            if (Log.isLoggable("InstallReferrerClient", 5)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        fun permitsRequestBody(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        fun getDataStoreFile(context: Context, name: String): File {
            val fileName = name + ".preferences_pb"
            return File(context.applicationContext.filesDir, "datastore/" + fileName)
        }

    }
}
