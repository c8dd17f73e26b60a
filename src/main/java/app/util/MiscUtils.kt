@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.flow.Flow
import kotlin.time.toTimeUnit
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import billing.IapListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.model.SpInfo
import org.json.JSONException
import org.json.JSONObject
import sku.SkuDetailCache
import app.plugin.util.StringDecoder
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.StringWriter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted

open class MiscUtils : IapListener {

    companion object {

        // Interpolates two ARGB colors in linear color space.
        @JvmStatic
        fun evaluateArgb(fraction: Float, startValue: Int, endValue: Int): Int {
            if (startValue == endValue) {
                return startValue
            }
            val startA = (startValue shr 24 and 0xff) / 255.0f
            val startR = srgbToLinear((startValue shr 16 and 0xff) / 255.0f)
            val startG = srgbToLinear((startValue shr 8 and 0xff) / 255.0f)
            val startB = srgbToLinear((startValue and 0xff) / 255.0f)
            val endR = srgbToLinear((endValue shr 16 and 0xff) / 255.0f)
            val endG = srgbToLinear((endValue shr 8 and 0xff) / 255.0f)
            val endB = srgbToLinear((endValue and 0xff) / 255.0f)
            val a = startA + fraction * ((endValue shr 24 and 0xff) / 255.0f - startA)
            val r = startR + fraction * (endR - startR)
            val g = startG + fraction * (endG - startG)
            val b = startB + fraction * (endB - startB)
            val rOut = linearToSrgb(r) * 255.0f
            val gOut = linearToSrgb(g) * 255.0f
            val bOut = linearToSrgb(b) * 255.0f
            val alphaBits = Math.round(a * 255.0f) shl 24
            val argb = (Math.round(rOut) shl 16) or alphaBits or (Math.round(gOut) shl 8)
            return Math.round(bOut) or argb
        }

        @JvmStatic
        fun resolveColor(colorAttributeResId: Int, view: View): Int {
            return com.google.android.material.color.MaterialColors.getColor(view.context, colorAttributeResId, view.javaClass.canonicalName)
        }

        @JvmStatic
        fun getColumnIndexOrThrow(stmt: SQLiteStatement, name: String): Int {
            val index = columnIndexOf(stmt, name)
            if (index >= 0) {
                return index
            }
            val columnCount = stmt.getColumnCount()
            val columnNames = ArrayList<String>(columnCount)
            for (i in 0 until columnCount) {
                columnNames.add(stmt.getColumnName(i))
            }
            val availableColumns = columnNames.joinToString()
            throw IllegalArgumentException("Column '$name' does not exist. Available columns: [$availableColumns]")
        }

        @JvmStatic
        fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope {
            val lifecycle = owner.lifecycle
            while (true) {
                val scopeRef = lifecycle.internalScopeRef
                val existing = scopeRef.get() as LifecycleCoroutineScopeImpl?
                if (existing != null) {
                    return existing
                }
                val newScope = LifecycleCoroutineScopeImpl(
                    lifecycle,
                    SupervisorJob() + Dispatchers.Main.immediate
                )
                do {
                    if (scopeRef.compareAndSet(null, newScope)) {
                        newScope.register()
                        return newScope
                    }
                } while (scopeRef.get() == null)
            }
        }

        @JvmStatic
        fun getCrashDir(context: Context): String {
            val dir: File
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    context,
                    StringDecoder.decode("", "")
                ) == 0
                && Environment.getExternalStorageState() == StringDecoder.decode("", "")
            ) {
                dir = File("${Environment.getExternalStorageDirectory()}/WorkoutForWomen/crash/")
            } else {
                dir = File(context.cacheDir.absolutePath + "/crash/")
            }
            if (!dir.exists()) {
                dir.mkdirs()
                if (!dir.isDirectory) {
                    dir.mkdirs()
                }
            }
            return dir.absolutePath
        }

        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            return continuation.intercepted()
        }

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            try {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                if (manager != null) {
                    val networkCapabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                    if (networkCapabilities != null) {
                        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        @JvmStatic
        fun isNotNullOrEmpty(collection: Collection<*>?): Boolean {
            return !(collection == null || collection.isEmpty())
        }

        @JvmStatic
        fun layerColor(overlayAlpha: Float, backgroundColor: Int, overlayColor: Int): Int {
            return androidx.core.graphics.ColorUtils.compositeColors(
                androidx.core.graphics.ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * overlayAlpha)),
                backgroundColor
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: InputStreamReader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        // Binary search over the directory for the segment that holds the given position.
        @JvmStatic
        internal fun segmentIndex(byteString: okio.SegmentedByteString, pos: Int): Int {
            val key = pos + 1
            val directory = byteString.directory
            var low = 0
            var high = byteString.segments.size - 1
            while (true) {
                val index: Int
                if (low <= high) {
                    index = (low + high) ushr 1
                    val midValue = directory[index]
                    if (midValue < key) {
                        low = index + 1
                        continue
                    }
                    if (midValue > key) {
                        high = index - 1
                        continue
                    }
                } else {
                    index = -low - 1
                }
                return if (index < 0) index.inv() else index
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonPrimary(info: SpInfo<*>): JSONObject {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode("", ""), info.value)
            jsonObject.put(StringDecoder.decode("", ""), info.updateTime)
            return jsonObject
        }

        // Durations are kept shifted left by one bit; a set low bit marks a millisecond value.
        @JvmStatic
        fun toDuration(value: Int, unit: kotlin.time.DurationUnit): Long {
            return if (unit <= kotlin.time.DurationUnit.SECONDS) {
                kotlin.time.DurationUnit.NANOSECONDS.toTimeUnit().convert(value.toLong(), unit.toTimeUnit()) shl 1
            } else {
                toDurationLong(value.toLong(), unit)
            }
        }

        @JvmStatic
        fun toDurationLong(value: Long, unit: kotlin.time.DurationUnit): Long {
            val nanoseconds = kotlin.time.DurationUnit.NANOSECONDS
            val maxInUnit = unit.toTimeUnit().convert(4611686018426999999L, nanoseconds.toTimeUnit())
            if (-maxInUnit <= value && value <= maxInUnit) {
                return nanoseconds.toTimeUnit().convert(value, unit.toTimeUnit()) shl 1
            }
            val millis = kotlin.time.DurationUnit.MILLISECONDS.toTimeUnit().convert(value, unit.toTimeUnit())
                .coerceIn(-4611686018427387903L, 4611686018427387903L)
            return (millis shl 1) + 1L
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonSecondary(info: SpInfo<*>): JSONObject {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode("", ""), info.value)
            jsonObject.put(StringDecoder.decode("", ""), info.updateTime)
            return jsonObject
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonTertiary(info: SpInfo<*>): JSONObject {
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode("", ""), info.value)
            jsonObject.put(StringDecoder.decode("", ""), info.updateTime)
            return jsonObject
        }

        @JvmStatic
        fun toLowerAscii(s: String): String {
            val length = s.length
            for (start in 0 until length) {
                val c = s[start]
                if (c in 'A'..'Z') {
                    val chars = s.toCharArray()
                    for (i in start until length) {
                        val ch = chars[i]
                        if (ch in 'A'..'Z') {
                            chars[i] = (ch.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return s
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJsonTimed(json: JSONObject): SpInfo<Any> {
            return SpInfo(
                json.get(StringDecoder.decode("", "")),
                json.getLong(StringDecoder.decode("", ""))
            )
        }

        @JvmStatic
        fun toUpperAscii(s: String): String {
            val length = s.length
            for (start in 0 until length) {
                val c = s[start]
                if (c in 'a'..'z') {
                    val chars = s.toCharArray()
                    for (i in start until length) {
                        val ch = chars[i]
                        if (ch in 'a'..'z') {
                            chars[i] = (ch.code xor 0x20).toChar()
                        }
                    }
                    return String(chars)
                }
            }
            return s
        }

        @JvmStatic
        fun srgbToLinear(value: Float): Float {
            return if (value <= 0.04045f) {
                value / 12.92f
            } else {
                Math.pow(((value + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            }
        }

        @JvmStatic
        fun linearToSrgb(value: Float): Float {
            return if (value <= 0.0031308f) {
                value * 12.92f
            } else {
                (Math.pow(value.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            }
        }

        @JvmStatic
        fun getErrorDetails(e: Throwable): List<String?> {
            val details: List<String?>
            if (e is com.lib.flutter.encrypt.FlutterError) {
                details = listOf(null, null, null)
                Log.e(StringDecoder.decode("", ""), "null null")
            } else {
                details = listOf(
                    e.javaClass.simpleName,
                    e.toString(),
                    StringDecoder.decode("", "") + e.cause +
                            StringDecoder.decode("", "") +
                            Log.getStackTraceString(e)
                )
                val errorMsg = e.javaClass.simpleName + " " + e
                Log.e(StringDecoder.decode("", ""), errorMsg)
            }
            return details
        }

        @JvmStatic
        fun addOrReplaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                if (builder.getSpanStart(existing) == start
                    && builder.getSpanEnd(existing) == end
                    && builder.getSpanFlags(existing) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ) {
                    builder.removeSpan(existing)
                }
            }
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        @JvmStatic
        fun checkArgument(message: String?, b: Boolean) {
            if (!b) throw IllegalArgumentException(message.toString())
        }

        @JvmStatic
        fun checkArgumentFlag(b: Boolean) {
            if (!b) throw IllegalArgumentException()
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException()
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun checkState(b: Boolean) {
            if (!b) throw IllegalStateException()
        }

        @JvmStatic
        fun checkStateNotNull(value: Any?) {
            if (value == null) throw IllegalStateException()
        }

        @JvmStatic
        fun clamp(x: Int, min: Int, max: Int): Int {
            if (x < min) return min
            if (x > max) return max
            return x
        }

        // Looks the column up by name, then retries with the name wrapped in backticks.
        @JvmStatic
        fun columnIndexOf(stmt: SQLiteStatement, name: String): Int {
            var index = findColumnIndex(stmt, name)
            if (index < 0) {
                val quotedIndex = findColumnIndex(stmt, "`$name`")
                index = if (quotedIndex < 0) -1 else quotedIndex
            }
            return index
        }

        @JvmStatic
        fun findColumnIndex(stmt: SQLiteStatement, name: String): Int {
            if (stmt is androidx.room.driver.SupportSQLiteStatement) {
                return (0 until stmt.getColumnCount()).firstOrNull { name == stmt.getColumnName(it) } ?: -1
            }
            val columnCount = stmt.getColumnCount()
            for (i in 0 until columnCount) {
                if (name == stmt.getColumnName(i)) {
                    return i
                }
            }
            return -1
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyTo(input: InputStream, output: OutputStream, bufferSize: Int): Long {
            val buffer = ByteArray(bufferSize)
            var read = input.read(buffer)
            var copied = 0L
            while (read >= 0) {
                output.write(buffer, 0, read)
                copied += read.toLong()
                read = input.read(buffer)
            }
            return copied
        }

        @JvmStatic
        fun createFlow(db: RoomDatabase, tables: Array<String>, block: Function1<*, *>): Flow<*> {
            @Suppress("UNCHECKED_CAST")
            return androidx.room.coroutines.createFlow(db, false, tables, block as (androidx.sqlite.SQLiteConnection) -> Any?)
        }

        @JvmStatic
        fun log(message: String) {
            Log.d(MiscUtils::class.java.simpleName, message)
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }

        @JvmStatic
        fun equalsIgnoreCase(first: String, second: String): Boolean {
            val length = first.length
            if (first === second) {
                return true
            }
            if (length != second.length) {
                return false
            }
            for (i in 0 until length) {
                val c1 = first[i]
                val c2 = second[i]
                if (c1 != c2) {
                    // Index of the letter in 'a'..'z'; anything else lands at or above 26.
                    val alphaIndex = ((c1.code or 0x20) - 97).toChar()
                    if (alphaIndex >= '\u001a' || alphaIndex != ((c2.code or 0x20) - 97).toChar()) {
                        return false
                    }
                }
            }
            return true
        }
    }

    open fun accept(value: Any?) {
        throw NullPointerException()
    }

    override fun onError(message: String) {
        Log.e("IapManager", "error: $message")
    }

    open fun onAnalyticsEvent(params: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    override fun onInitFailed(message: String) {
        Log.e("IapManager", "initFailed: $message")
    }

    override fun onSkuDetailsQueried(list: ArrayList<*>) {
        Log.i("IapManager", "query subscribe sku details: $list")
        if (!list.isEmpty()) {
            SkuDetailCache.update(list)
        }
    }

    open fun record(key: String, name: String, value: Any?) {
        throw NullPointerException()
    }
}
