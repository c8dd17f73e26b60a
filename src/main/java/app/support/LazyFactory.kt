package app.support

import android.content.Context
import android.content.res.Resources
import android.database.SQLException
import android.os.Bundle
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import bounds.Bounds
import app.util.bridge.ValueBridge
import closing.CloseUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.obrobex.admob.v_2
import config.AppConfig
import containers.ContainerSearch
import crash.StackTraceTrimmer
import database.DbConnection
import app.engage.NewLanguageItem
import app.engage.RankComparator
import errors.ConfigRuntimeException
import filters.ElementFilter
import futures.CompleterFuture
import futures.FutureCompleter
import jobs.DeferredJob
import jobs.FailedResult
import jobs.JobStates
import app.locale2.Languages
import lifecycle.DispatchListener
import lifecycle.LifecycleListener
import listenable.ListenableBridge
import app.locale.LocaleUtils
import locales.ConfigurationLocales
import locales.LocaleListHolder
import parsing.ContainerParseException
import scope.ScopeJob
import settings.RemoteSettings
import strings.Builders
import strings.Concat
import app.plugin.util.StringDecoder
import userconfig.helper.IconSize
import java.io.File
import java.util.ConcurrentModificationException
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class LazyFactory : StackTraceTrimmer, DispatchListener {
    override fun dispatchStart(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun dispatchIdle(listener: LifecycleListener) {

    }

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
        var cachedConfig: AppConfig? = null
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

        fun logAccumulatedValue(context: Context, bundle: Bundle) {
            val doubleValue = bundle.getDouble(StringDecoder.m("", "")).toFloat()
            if (v_2.a == null) {
                v_2.a = context.getSharedPreferences(StringDecoder.m("", ""), 0)
            }
            val sharedPreferences = v_2.a!!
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
                v_2.a(context, 0.0f)
            } else {
                v_2.a(context, savedValue)
            }
        }

        fun allocateArrays(set: HashArraySet, size: Int) {
            set.hashes = IntArray(size)
            set.elements = arrayOfNulls(size)
        }

        @JvmStatic
        fun asListenableFuture(deferred: DeferredJob): CompleterFuture<Any?> {
            val completer = FutureCompleter<Any?>()
            val future = CompleterFuture<Any?>(completer)
            completer.future = future
            completer.tag = ValueBridge::class.java
            try {
                deferred.invokeOnCompletion(ListenableBridge(completer, deferred))
                completer.tag = "Deferred.asListenableFuture"

            } catch (e: Exception) {
                future.delegate.setException(e)
            }
            return future
        }

        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @Throws(ContainerParseException::class)
        fun checkOrThrow(message: String?, expression: Boolean) {
            if (!expression) {
                throw ContainerParseException.malformed(null, message)
            }
        }

        fun requirePositiveParallelism(level: Int) {
            if (level < 1) {
                val message = Concat.appendNumber(level, "Expected positive parallelism level, but got ")
                throw IllegalArgumentException(message.toString())
            }
        }

        fun safeProgressionLast(start: Int, endInclusive: Int, step: Int): Int {
            if (step >= endInclusive || start >= endInclusive) {
                try {
                    return Bounds.coerceIn(start, endInclusive, step)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return endInclusive
        }

        fun DbConnection.execSql(sql: String) {
            val statement = prepare(sql)
            try {
                statement.step()
            } catch (e: Throwable) {
                try {
                    throw e
                } finally {
                    CloseUtils.closeFinally(statement, e)
                }
            }
            CloseUtils.closeFinally(statement, null)
        }

        fun getCountryCode(context: Context): String {
            val settingKey = StringDecoder.m("", "")
            val fallback = ""
            var countryCode: String? = RemoteSettings.getString(settingKey, "")
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = ""
            }

            if (!TextUtils.isEmpty(countryCode)) {
                Log.e(StringDecoder.m("", ""),
                        Builders.startingWith(countryCode).append(StringDecoder.m("", "")).toString())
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
                            Builders.startingWith(countryCode).append(StringDecoder.m("", "")).toString())
                } else {
                    try {
                        val localeList: LocaleList = ConfigurationLocales.getLocales(Resources.getSystem().configuration)
                        val cachedList = LocaleListHolder.cached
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
                                Builders.startingWith(countryCode).append(StringDecoder.m("", "")).toString())
                    } else {
                        val locale = Locale.getDefault()
                        countryCode = locale?.country
                        if (locale == null || TextUtils.isEmpty(countryCode)) {
                            countryCode = ""
                        }
                        Log.e(StringDecoder.m("", ""),
                                Builders.startingWith(countryCode).append(StringDecoder.m("", "")).toString())
                    }
                }
            }

            return if (!TextUtils.isEmpty(countryCode)) countryCode!!.uppercase(Locale.getDefault()) else fallback
        }

        fun buildLocaleOptions(context: Context): ArrayList<NewLanguageItem> {
            val priorityLanguages = listOf(Languages.first, Languages.sixth, Languages.tenth, Languages.thirteenth, Languages.fifth, Languages.eleventh, Languages.seventh, Languages.eighteenth, Languages.seventeenth, Languages.second, Languages.fourteenth, Languages.nineteenth, Languages.fourth, Languages.twelfth, Languages.ninth, Languages.third, Languages.sixteenth, Languages.fifteenth, Languages.eighth)
            val locale = try {
                Resources.getSystem().configuration.locales.get(0)!!
            } catch (e: Exception) {
                LocaleUtils.getSystemLocale()
            }
            val all = Languages.all
            val itemKey = if (locale.language != StringDecoder.m("", "")) {
                all.find { it.code == locale.language } ?: Languages.first
            } else if (locale.country == StringDecoder.m("", "")) Languages.seventeenth else Languages.sixteenth
            val list = ArrayList<NewLanguageItem>()
            list.add(NewLanguageItem(-1, context.getString(R.string.mp_system_default), itemKey))
            val popularItems = all.mapIndexed { index, item -> NewLanguageItem(index, item.name, item) }
            list.addAll(popularItems.sortedWith(RankComparator(itemKey, priorityLanguages)))
            return list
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

        fun findValueIndex(set: HashArraySet, value: Any?, hash: Int): Int {
            val size = set.count
            if (size == 0) return -1

            var index = try {
                val hashes = set.hashes
                ContainerSearch.binarySearch(set.count, hash, hashes)
            } catch (e: IndexOutOfBoundsException) {
                throw ConcurrentModificationException()
            }

            if (index < 0) {
                return index
            }
            if (value == set.elements[index]) {
                return index
            }

            // Search forward, then backward, through entries with the same hash
            var end = index + 1
            while (end < size && set.hashes[end] == hash) {
                if (value == set.elements[end]) {
                    return end
                }
                end++
            }
            index--
            while (index >= 0 && set.hashes[index] == hash) {
                if (value == set.elements[index]) {
                    return index
                }
                index--
            }
            return end.inv()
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

        fun <K, V> chunkedForEach(map: HashArrayMap<K, V>, handler: (HashArrayMap<K, V>) -> Unit) {
            val maxChunkSize = 999
            val chunk = HashArrayMap<K, V>(maxChunkSize)
            var index = 0
            val size = map.size()
            for (i in 0 until size) {
                chunk.put(map.keyAt(i), map.valueAt(i))
                if (++index == maxChunkSize) {
                    handler.invoke(chunk)
                    chunk.clear()
                    index = 0
                }
            }
            if (index > 0) {
                handler.invoke(chunk)
            }
        }

        fun removeIfInRange(list: MutableList<Any?>, predicate: ElementFilter, startInclusive: Int, endExclusive: Int) {
            // Remove matching elements AFTER the end index
            for (i in list.size - 1 downTo endExclusive + 1) {
                if (predicate.apply(list[i])) {
                    list.removeAt(i)
                }
            }

            // Remove every element from endExclusive - 1 down to startInclusive
            for (i in endExclusive - 1 downTo startInclusive) {
                list.removeAt(i)
            }
        }

        fun invokeUndispatched(cont: ScopeJob<*>, receiver: ScopeJob<*>, block: Function2<Any?, *, *>): Any? {
            val resultOrClosed: Any? = try {
                (block as Function2<Any?, Any?, Any?>).invoke(receiver, cont)
            } catch (t: Throwable) {
                FailedResult(false, t)
            }

            if (resultOrClosed === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }

            val state = cont.makeCompletingOnce(resultOrClosed)
            if (state === JobStates.waitingChildren) {
                return COROUTINE_SUSPENDED
            }

            if (state is FailedResult) {
                throw state.cause
            }

            return JobStates.unboxState(state)
        }
    }
}
