package app.util2

import config.AdConfig2
import adlayout.AdLayoutParams
import adconfig.AdNetworkInfo
import model.AdRequest2
import ads.presenter.AdNetworkType
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.View
import billing.IapListener
import builders.BuilderSet
import okio.Buffer
import card.CardBackground
import card.CardDelegate
import card.CardMath
import crash.StackTraceTrimmer
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.util.ByteBufferUtil
import http.HttpResult
import netutil.NetUtil
import sku.SkuDetailCache
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.plugin.util.StringDecoder
import support.ViewListener
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.IDN
import java.net.InetAddress
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import kotlin.math.ceil

class AdUtils : Encoder<Any>, IapListener, StackTraceTrimmer, ViewListener {

    companion object {
        private const val PREFS = "ad_config"
        private var appContext: Context? = null

        /** Keeps the application context for the calls that take none ([getStoredString]). */
        @JvmStatic
        fun initialize(context: Context) {
            appContext = context.applicationContext ?: context
        }

        /** The preferences the ad config and its counters live in. */
        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences {
            if (appContext == null) initialize(context)
            return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getPrefs(context: Context): SharedPreferences = getPreferences(context)

        /**
         * The config server's address: its hidden string, unless the system property "app.server.url" names
         * another one (this machine, in runs and tests).
         */
        @JvmStatic
        fun getConfigUrl(context: Context): String =
            System.getProperty("app.server.url") ?: StringDecoder.decode("", "")

        /** The folder the downloaded config files are kept in. */
        @JvmStatic
        fun getCacheDirPath(context: Context): String = context.cacheDir.absolutePath

        /** The folder config downloads go to (its free space decides whether they are fetched). */
        @JvmStatic
        fun getDownloadDir(context: Context): String = getCacheDirPath(context)

        /** The server's global ad settings (a JSON object of ints), as [getInt] reads them without a placement. */
        @JvmStatic
        fun applyPrimarySetting(context: Context, json: String) {
            if (json.isEmpty()) return
            try {
                val settings = org.json.JSONObject(json)
                val editor = getPreferences(context).edit()
                for (key in settings.keys()) {
                    val value = settings.opt(key)
                    if (value is Int) editor.putInt(key, value)
                }
                editor.apply()
            } catch (e: org.json.JSONException) {
                e.printStackTrace()
            }
        }

        /** The server's ad settings by placement (a JSON object of objects of ints), as [getInt] reads them. */
        @JvmStatic
        fun applySecondarySetting(context: Context, json: String) {
            if (json.isEmpty()) return
            try {
                val placements = org.json.JSONObject(json)
                val editor = getPreferences(context).edit()
                for (placement in placements.keys()) {
                    val settings = placements.optJSONObject(placement) ?: continue
                    for (key in settings.keys()) {
                        val value = settings.opt(key)
                        if (value is Int) editor.putInt(placement + "_" + key, value)
                    }
                }
                editor.apply()
            } catch (e: org.json.JSONException) {
                e.printStackTrace()
            }
        }

        /** A stored string; [def] before [initialize]. */
        @JvmStatic
        fun getStoredString(key: String, def: String): String {
            val context = appContext ?: return def
            return getPreferences(context).getString(key, def) ?: def
        }

        /** An int of the ad config, for [placement] when it is given, else the global one. */
        @JvmStatic
        fun getInt(context: Context, placement: String?, key: String, def: Int): Int {
            val prefs = getPreferences(context)
            if (!placement.isNullOrEmpty() && prefs.contains(placement + "_" + key)) {
                return prefs.getInt(placement + "_" + key, def)
            }
            return prefs.getInt(key, def)
        }

        /** The version code the app last ran with (0 on the first run). */
        @JvmStatic
        fun getVersionCode(context: Context): Int = getPreferences(context).getInt("version_code", 0)

        @JvmStatic
        fun saveLaunchCount(context: Context, count: Int) {
            getPreferences(context).edit().putInt("launch_count", count).apply()
        }

        /** Whether the house promo recorded an event of [kind] (1: clicked) for [packageName]. */
        @JvmStatic
        fun hasRecord(kind: Int, context: Context, packageName: String): Boolean =
            getPreferences(context).getBoolean("promo_record_" + kind + "_" + packageName, false)

        @JvmStatic
        fun addRecord(context: Context, kind: Int, packageName: String) {
            getPreferences(context).edit().putBoolean("promo_record_" + kind + "_" + packageName, true).apply()
        }

        /** How often the house promo of [packageName] was shown. */
        @JvmStatic
        fun getShowCount(context: Context, packageName: String): Int =
            getPreferences(context).getInt("promo_show_" + packageName, 0)

        @JvmStatic
        fun addShow(context: Context, packageName: String) {
            val prefs = getPreferences(context)
            prefs.edit().putInt("promo_show_" + packageName, prefs.getInt("promo_show_" + packageName, 0) + 1).apply()
        }

        /**
         * Returns the [PackageInfo] of [packageName], or null if it is not installed.
         */
        @JvmStatic
        fun getPackageInfoOrNull(context: Context, packageName: String): PackageInfo? {
            val appContext = context.applicationContext ?: context
            val pm = appContext.packageManager
            return try {
                pm.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }

        /**
         * Returns the rowid of the last inserted row, or `-1L` if the last
         * statement changed no rows.
         */
        @JvmStatic
        fun getLastInsertRowId(connection: SQLiteConnection): Long {
            if (getChanges(connection) == 0) return -1L
            val statement = connection.prepare("SELECT last_insert_rowid()")
            val rowId = try {
                statement.step()
                statement.getLong(0)
            } catch (e: Throwable) {
                closeStatement(statement, e)
                throw e
            }
            closeStatement(statement, null)
            return rowId
        }

        /**
         * Returns the number of rows changed by the last statement.
         */
        @JvmStatic
        fun getChanges(connection: SQLiteConnection): Int {
            val statement = connection.prepare("SELECT changes()")
            val changes = try {
                statement.step()
                statement.getLong(0)
            } catch (e: Throwable) {
                closeStatement(statement, e)
                throw e
            }
            closeStatement(statement, null)
            return changes.toInt()
        }

        /**
         * Closes [statement]; a failure while closing is added as suppressed to [cause] if there is one.
         */
        @JvmStatic
        fun closeStatement(statement: SQLiteStatement?, cause: Throwable?) {
            if (statement != null) {
                if (cause == null) {
                    statement.close()
                } else {
                    try {
                        statement.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        /**
         * Converts [timeout2] to milliseconds; [timeout] 1 means seconds, 2 means minutes.
         */
        @JvmStatic
        fun toMillis(
            timeout: Int,
            timeout2: Long,
        ): Long {
            return when (timeout) {
                1 -> timeout2 * 1_000L
                2 -> timeout2 * 60_000L
                else -> timeout2
            }
        }

        /**
         * Inverse of [toMillis]: converts milliseconds in [timeout2] to the unit given by [timeout].
         */
        @JvmStatic
        fun fromMillis(
            timeout: Int,
            timeout2: Long,
        ): Long {
            return when (timeout) {
                1 -> timeout2 / 1_000L
                2 -> timeout2 / 60_000L
                else -> timeout2
            }
        }

        @JvmStatic
        fun formatDuration(context: Context?, millis: Long): String {
            val totalSeconds = millis / 1000
            val secondsPerHour: Long = 3600
            val hours = totalSeconds / secondsPerHour
            val remainder = totalSeconds % secondsPerHour
            val secondsPerMinute: Long = 60
            val minutes = remainder / secondsPerMinute
            val seconds = remainder % secondsPerMinute
            val text: String
            if (context == null) {
                val format = StringDecoder.decode("", "")
                text = String.format(format, hours, minutes, seconds)
            } else {
                val hoursLabel = context.getString(2131951907)
                val minutesLabel = context.getString(2131951986)
                val secondsLabel = context.getString(2131952163)
                val format = StringBuilder().append("").append(hoursLabel).append("").append(minutesLabel).append("").append(secondsLabel).toString()
                text = String.format(format, hours, minutes, seconds)
            }
            return text
        }

        @JvmStatic
        fun beginTrace(name: String) {
            if (Build.VERSION.SDK_INT >= 18) {
                Trace.beginSection(name)
            }
        }

        /**
         * Closes the section opened by [beginTrace].
         */
        @JvmStatic
        fun endTrace() {
            if (Build.VERSION.SDK_INT >= 18) {
                Trace.endSection()
            }
        }

        /**
         * Makes the builder read-only; an empty one is replaced by the shared empty instance.
         */
        @JvmStatic
        fun buildImmutableMap(builder: BuilderSet): BuilderSet {
            val backing = builder.backing
            backing.checkIsMutable()
            backing.isReadOnly = true
            return if (backing.size <= 0) {
                BuilderSet.EMPTY
            } else {
                builder
            }
        }

        /**
         * Duration in microseconds of the Opus packet whose first two bytes are [toc] and [nextByte].
         */
        @JvmStatic
        fun getOpusPacketDurationUs(toc: Byte, nextByte: Byte): Long {
            val tocValue = toc.toInt() and 0xff
            val frameCountCode = toc.toInt() and 3
            val frameCount: Int
            if (frameCountCode != 0) {
                frameCount = if (frameCountCode != 1 && frameCountCode != 2) {
                    nextByte.toInt() and 0x3f
                } else {
                    2
                }
            } else {
                frameCount = 1
            }
            val config = tocValue shr 3
            val configSize = config and 3
            val frameDurationUs = if (config >= 16) {
                2500 shl configSize
            } else if (config >= 12) {
                10000 shl (config and 1)
            } else if (configSize == 3) {
                60000
            } else {
                10000 shl configSize
            }
            return frameCount.toLong() * frameDurationUs
        }

        /**
         * Builds the codec-specific data for an Opus decoder: the header,
         * the pre-skip in nanoseconds and the seek pre-roll in nanoseconds.
         */
        @JvmStatic
        fun createOpusCodecConfig(opusHeader: ByteArray): ArrayList<Any> {
            // bytes 10-11: pre-skip in samples at 48 kHz, little-endian
            val preSkip = ((opusHeader[11].toInt() and 0xFF) shl 8) or (opusHeader[10].toInt() and 0xFF)
            val ns = preSkip.toLong() * 1_000_000_000L / 48_000L

            val csd = ArrayList<Any>(3)
            csd.add(opusHeader)
            csd.add(
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                    .putLong(ns).array()
            )
            csd.add(
                ByteBuffer.allocate(8).order(ByteOrder.nativeOrder())
                    .putLong(80_000_000L).array()
            )
            return csd
        }

        /**
         * Maps [uri] to a type code: 1, 4, 6 or 3 for the matched prefixes/patterns,
         * 99 if none of the remaining markers is contained, otherwise 0.
         */
        @JvmStatic
        fun getMediaTypeCode(uri: String): Int {
            return when {
                uri.startsWith(StringDecoder.decode("", "")) -> 1
                uri.startsWith(StringDecoder.decode("", "")) -> 4
                uri.startsWith(StringDecoder.decode("", "")) -> 6
                Companion.matchesAnyPattern(uri) -> 3
                !uri.contains(StringDecoder.decode("", "")) &&
                    !uri.contains(StringDecoder.decode("", "")) -> 99
                else -> 0
            }
        }

        @JvmStatic
        fun matchesAnyPattern(str: String?): Boolean {
            return str != null && !str.isEmpty() && (str.contains(StringDecoder.decode("", "")) || str.contains(
                StringDecoder.decode("", "")
            ) || str.contains(StringDecoder.decode("", "")) && str.contains(
                StringDecoder.decode("", "")
            ))
        }

        @JvmStatic
        fun singletonSet(value: Any?): Set<Any> {
            @Suppress("UNCHECKED_CAST")
            return Collections.singleton(value) as Set<Any>
        }

        /**
         * Canonicalizes a host: IPv6 literals (optionally in brackets) are parsed and
         * written in compressed form, other hosts are converted to ASCII, lowercased
         * and checked for forbidden characters. Returns null if the host is invalid.
         */
        @JvmStatic
        fun normalizeHost(host: String): String? {
            if (host.contains(":")) {
                val inetAddress: InetAddress?
                if (host.startsWith("[") && host.endsWith("]")) {
                    inetAddress = Companion.parseIpv6Address(1, host.length - 1, host)
                } else {
                    inetAddress = Companion.parseIpv6Address(0, host.length, host)
                }
                if (inetAddress == null) return null
                val address = inetAddress.address
                if (address.size == 16) {
                    // Find the longest run of zero groups (at least two) to compress as "::"
                    var newPos = -1
                    var newLimit = 0
                    var i = 0
                    while (i < address.size) {
                        var j = i
                        while (j < 16 && address[j].toInt() == 0 && address[j + 1].toInt() == 0) {
                            j += 2
                        }
                        val currentLen = j - i
                        if (currentLen > newLimit && currentLen >= 4) {
                            newPos = i
                            newLimit = currentLen
                        }
                        i = j + 2
                    }
                    val buffer = Buffer()
                    var i2 = 0
                    while (i2 < address.size) {
                        if (i2 == newPos) {
                            buffer.writeByte(58)
                            i2 += newLimit
                            if (i2 == 16) {
                                buffer.writeByte(58)
                            }
                        } else {
                            if (i2 > 0) {
                                buffer.writeByte(58)
                            }
                            val sharedBytes = NetUtil.sharedBytes
                            buffer.writeHexadecimalUnsignedLong(((address[i2 + 1].toInt() and 255) or ((address[i2].toInt() and 255) shl 8)).toLong())
                            i2 += 2
                        }
                    }
                    return buffer.readUtf8()
                } else if (address.size == 4) {
                    return inetAddress.hostAddress
                } else {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
            }
            try {
                val lowerCase = IDN.toASCII(host).lowercase(Locale.US)
                if (lowerCase.isEmpty() || lowerCase.any {
                        it.compareTo('\u001f') <= 0 || it.compareTo(
                            '\u007f'
                        ) >= 0 || "".indexOf(it) != -1
                    }) {
                    return null
                }
                return lowerCase
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        /**
         * Parses the IPv6 literal in `input[beginIndex, endExclusive)`, including an
         * optional dotted IPv4 suffix. Returns null if it is malformed.
         */
        @JvmStatic
        fun parseIpv6Address(
            beginIndex: Int,
            endExclusive: Int,
            input: String,
        ): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var d = -1
            var groupOffset = -1

            var pos = beginIndex
            val limit = endExclusive

            while (pos < limit) {
                if (b == address.size) return null

                if (pos + 2 <= limit && input.startsWith("::", pos)) {
                    if (d != -1) return null
                    b += 2
                    d = b
                    pos += 2
                    if (pos == limit) break
                    groupOffset = pos
                } else {
                    if (b != 0) {
                        if (input.startsWith(":", pos)) {
                            pos++
                        } else if (input.startsWith(".", pos)) {
                            // The last group read is the first octet of an IPv4 suffix
                            val ipv4Start = b - 2
                            var currentValue = ipv4Start
                            var octetStart = groupOffset
                            while (octetStart < limit) {
                                if (currentValue == 16) return null
                                if (currentValue != ipv4Start) {
                                    if (input[octetStart] != '.') return null
                                    octetStart++
                                }
                                var octetValue = 0
                                var octetEnd = octetStart
                                while (octetEnd < limit) {
                                    val ch = input[octetEnd]
                                    if (ch < '0' || ch > '9') break
                                    // Reject leading zeros
                                    if (octetValue == 0 && octetStart != octetEnd) return null
                                    octetValue = octetValue * 10 + ch.code - '0'.code
                                    if (octetValue > 255) return null
                                    octetEnd++
                                }
                                if (octetEnd - octetStart == 0) return null
                                address[currentValue] = octetValue.toByte()
                                currentValue++
                                octetStart = octetEnd
                            }
                            if (currentValue == b + 2) {
                                b += 2
                                break
                            }
                            return null
                        } else {
                            return null
                        }
                    }
                    groupOffset = pos
                }

                var groupValue = 0

                while (pos < limit) {
                    val hexDigit = NetUtil.parseHexDigit(input[pos])
                    if (hexDigit == -1) break
                    groupValue = (groupValue shl 4) + hexDigit
                    pos++
                }

                val groupLength = pos - groupOffset
                if (groupLength == 0 || groupLength > 4) return null

                address[b++] = (groupValue ushr 8 and 255).toByte()
                address[b++] = (groupValue and 255).toByte()
            }

            if (b != address.size) {
                if (d == -1) return null
                val lenAfter = b - d
                System.arraycopy(address, d, address, address.size - lenAfter, lenAfter)
                Arrays.fill(address, d, address.size - b + d, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        /**
         * True while the configured resource value times 10 000 ms lies in the future.
         */
        @JvmStatic
        fun isPeriodActive(context: Context): Boolean {
            val promoWindowMs: Long =
                try {
                    context.resources.getInteger(2131427334) * 10_000L
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }
            return promoWindowMs > System.currentTimeMillis()
        }

        /**
         * Ensures [baseDir] is a directory and returns the ".temp" file for [prefix] in it.
         */
        @JvmStatic
        fun getTempFile(
            baseDir: String,
            prefix: String,
        ): File {
            val sessionDir = File(baseDir)
            if (sessionDir.isFile) sessionDir.delete()
            if (!sessionDir.exists()) sessionDir.mkdirs()
            return File(sessionDir, prefix + ".temp")
        }

        /**
         * Ensures [d] is a directory and returns the file [n] in it.
         */
        @JvmStatic
        fun createDirFile(
            d: String,
            n: String,
        ): File {
            val dir = File(d)
            if (dir.isFile) dir.delete()
            if (!dir.exists()) dir.mkdirs()
            return File(dir, n)
        }

        @JvmStatic
        fun addAdRequest(list: ArrayList<Any?>, info: AdNetworkInfo?, params: AdLayoutParams?, placement: String?) {
            if (info != null && !TextUtils.isEmpty(info.url as String?)) {
                val config = AdConfig2(info.url as String)
                if (params != null) {
                    if (params.layoutId != 0) {
                        config.extras.putInt(StringDecoder.decode("", ""), params.layoutId)
                    }
                    config.extras.putInt(StringDecoder.decode("", ""), 0)
                    config.extras.putBoolean(StringDecoder.decode("", ""), false)
                }
                list.add(AdRequest2(AdNetworkType.nativeAdapterClassName, placement, config))
            }
        }

        /**
         * Opens a connected GET request to [urlString].
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openGetConnection(urlString: String): HttpResult {
            val conn = URL(urlString).openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connect()
            return HttpResult(conn)
        }

        @JvmStatic
        fun getCardDelegate(delegate: CardDelegate): CardBackground {
            return delegate.cardBackground as CardBackground
        }
    }

    /** Applies a new elevation to the card background and updates the shadow padding. */
    fun updateRadius(
        delegate: CardDelegate,
        elevation: Float,
    ) {
        val drawable = getCardDelegate(delegate)
        val cardView = delegate.cardView

        val useCompat = cardView.useCompatPadding
        val preventOverlap = cardView.preventCornerOverlap

        if (elevation != drawable.padding || drawable.useCompatPadding != useCompat || drawable.preventCornerOverlap != preventOverlap) {
            drawable.padding = elevation
            drawable.useCompatPadding = useCompat
            drawable.preventCornerOverlap = preventOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }

        if (!cardView.useCompatPadding) {
            delegate.setShadowPadding(0, 0, 0, 0)
            return
        }

        val padding = getCardDelegate(delegate).padding
        val radius = getCardDelegate(delegate).radius

        val base = CardMath.horizontalPadding(padding, radius, cardView.preventCornerOverlap)
        val cornerPad = CardMath.verticalPadding(padding, radius, cardView.preventCornerOverlap)

        val hPadding = ceil(base.toDouble()).toInt()
        val vPadding = ceil(cornerPad.toDouble()).toInt()

        delegate.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
    }

    override fun onError(message: String) {
        Log.e("IapManager", "error: $message")
    }

    override fun onViewEvent(view: View) {}

    /**
     * Collapses repeated frame sequences, keeping at most 10 repetitions of each.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val lastIndices = HashMap<StackTraceElement, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var repeats = 1
        var trimmedLength = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastIndices[element]
            var lastHandled = index
            var repeated = false
            if (previousIndex != null) {
                val windowSize = index - previousIndex
                if (index + windowSize <= elements.size) {
                    repeated = true
                    for (offset in 0 until windowSize) {
                        if (elements[previousIndex + offset] != elements[index + offset]) {
                            repeated = false
                            break
                        }
                    }
                    if (repeated) {
                        if (repeats < 10) {
                            System.arraycopy(elements, index, trimmed, trimmedLength, windowSize)
                            trimmedLength += windowSize
                            repeats++
                        }
                        lastHandled = index + windowSize - 1
                    }
                }
            }
            if (!repeated) {
                trimmed[trimmedLength] = elements[index]
                trimmedLength++
                repeats = 1
            }
            lastIndices[element] = index
            index = lastHandled + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedLength)
        System.arraycopy(trimmed, 0, result, 0, trimmedLength)
        @Suppress("UNCHECKED_CAST")
        return if (trimmedLength < elements.size) result as Array<StackTraceElement> else elements
    }

    override fun onDone() {}

    override fun encode(data: Any, file: File, options: Options): Boolean {
        val buffer = data as ByteBuffer
        return try {
            ByteBufferUtil.toFile(buffer, file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            false
        }
    }

    override fun onInitFailed(message: String) {
        Log.e("IapManager", "initFailed: $message")
    }

    override fun onSkuDetailsQueried(list: ArrayList<*>) {
        Log.i("IapManager", "query in app sku details: $list")
        if (!list.isEmpty()) {
            SkuDetailCache.store(list)
        }
    }
}
