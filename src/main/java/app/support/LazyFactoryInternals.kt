package app.support

import android.content.Context
import android.content.res.Resources
import app.engage.NewLanguageItem
import app.engage.RankComparator
import app.locale.LocaleUtils
import app.locale2.Languages
import app.util.bridge.ValueBridge
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import bounds.Bounds
import config.AppConfig
import containers.ContainerSearch
import filters.ElementFilter
import futures.CompleterFuture
import futures.FutureCompleter
import jobs.DeferredJob
import jobs.FailedResult
import jobs.JobStates
import lifecycle.DispatchListener
import lifecycle.LifecycleListener
import listenable.ListenableBridge
import parsing.ContainerParseException
import scope.ScopeJob
import java.util.ConcurrentModificationException
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Members that stood in LazyFactory's merged companion but belong to library internals (collection
 * array sets and maps, coroutine job states, listenable futures, container parsing, a lifecycle
 * dispatcher) or to another version's language list; nothing in the app calls them. Kept here, out of
 * LazyFactory, as they were.
 */
object LazyFactoryInternals : DispatchListener {
    override fun dispatchStart(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun dispatchIdle(listener: LifecycleListener) {

    }


        @JvmField
        var cachedConfig: AppConfig? = null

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


        @Throws(ContainerParseException::class)
        fun checkOrThrow(message: String?, expression: Boolean) {
            if (!expression) {
                throw ContainerParseException.malformed(null, message)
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
