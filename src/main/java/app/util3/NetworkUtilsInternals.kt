package app.util3

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import adconfig.AdConfigFactory
import app.util2.AdUtils
import app.permission.AppOpsHelper
import app.permission.PermissionHelper
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import bufferutil.ByteBufferUtils
import cache.CacheStore
import cache.DataCache
import com.google.android.gms.internal.firebase_auth_api.zzags
import compat.PackageNames
import constraints.ConstraintTrackers
import credentials.Credential
import credentials.FacebookCredential
import credentials.GithubCredential
import credentials.GoogleCredential
import credentials.PlayGamesCredential
import credentials.ProviderCredential
import credentials.TwitterCredential
import decoder.InputBuffer
import encoding.EncodeOptions
import encoding.EncodeStrategy
import encoding.ResourceEncoder
import engine.Resource
import enums.EnumEntryList
import formats.AdFormat
import gif.AnimatedGif
import greedy.ConstraintScheduler
import app.permission.AssetReader
import mediaformat.FormatHolder
import persistence.DatabaseBuilders
import persistence.SqlDatabase
import playback.ReadSource
import reporting.CrashReporter
import reportingcore.LogTask
import sockets.SocketProvider
import systemjob.SystemJobScheduler
import taskexec.WorkExecutor
import timing.Clock
import tls.DeferredAdapter.SocketAdapterFactory
import tls.OpenSslSocketAdapter
import tls.SocketAdapter
import workcore.WorkLogger
import workutil.ComponentState
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executor
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ssl.SSLSocket
import org.json.JSONArray
import org.json.JSONException

/**
 * Members that stood in NetworkUtils's merged class but belong to library internals (an okhttp Conscrypt
 * socket adapter factory, a media3 empty sample stream and system clock, a Glide GIF encoder, Guava's
 * lenient format, compact hash tables and collection helpers, Crashlytics event logging, a Firebase Auth
 * credential mapper, androidx permission checking, the WorkManager set-up) or to another version's ad
 * unit lists; nothing in the app calls them. Kept here, out of NetworkUtils, as they were.
 */
object NetworkUtilsInternals : ResourceEncoder, SocketProvider, Clock, ReadSource, SocketAdapterFactory {
    override fun matchesSocket(socket: SSLSocket): Boolean {
        val className = socket.javaClass.name
        return className.startsWith("com.google.android.gms.org.conscrypt" + ".")
    }

    override fun create(sslSocket: SSLSocket): SocketAdapter {
        var listOSettings: Class<*> = sslSocket.javaClass
        val cls: Class<*> = listOSettings
        while (listOSettings.simpleName != "OpenSSLSocketImpl") {
            listOSettings = listOSettings.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $cls")
        }
        return OpenSslSocketAdapter(listOSettings)
    }

    override fun isReady(): Boolean {
        return true
    }

    // Always reports end of stream.
    override fun readData(formatHolder: FormatHolder, buffer: InputBuffer, readFlags: Int): Int {
        buffer.flags = 4
        return -4
    }

    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun maybeThrowError() {
    }

    override fun skipData(timeUs: Long): Int {
        return 0
    }

    override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun onThreadBlocked() {
    }

    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val drawable = (data as Resource<*>).get() as AnimatedGif
        return try {
            ByteBufferUtils.toFile(drawable.state.frameLoader.gifDecoder.rawData.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    @JvmField
    var primaryCache: DataCache? = null
    @JvmField
    var secondaryCache: DataCache? = null
    @JvmField
    var tertiaryCache: DataCache? = null

    @JvmField
    var cacheStore: CacheStore? = null

    fun format(template: String, vararg values: Any?): String {
        val builder: StringBuilder
        var i: Int
        var placeholderStart: Int
        var templateStart: Int

        val args = arrayOfNulls<Any>(values.size)
        i = 0
        while (i < values.size) {
            val arg = values[i]
            args[i] = arg?.let {
                try {
                    it.toString()
                } catch (e: Exception) {
                    val objectToString = it.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(it))
                    Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<$objectToString threw ${e.javaClass.name}>"
                }
            } ?: "null"
            i++
        }

        builder = StringBuilder(template.length + (values.size shl 4))
        placeholderStart = 0
        i = 0
        while (i < values.size) {
            templateStart = template.indexOf("", placeholderStart)
            if (templateStart == -1) break
            builder.append(template, placeholderStart, templateStart)
            builder.append(args[i])
            placeholderStart = templateStart + 2
            i++
        }
        builder.append(template, placeholderStart, template.length)

        if (i < values.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < values.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append(']')
        }
        return builder.toString()
    }

    fun enumEntries2(entries: Array<Enum<*>>): EnumEntryList<Enum<*>> {
        return EnumEntryList(entries)
    }

    fun recordEvent(message: String?) {
        try {
            if (message != null && message != "") {
                val core = CrashReporter.getInstance().core
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val logTask = LogTask(controller, elapsed, message)
                controller.worker.submit(logTask)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Replaces the bits of value selected by mask with those of newBits.
    fun mergeBits(value: Int, newBits: Int, mask: Int): Int {
        return value and mask.inv() or (newBits and mask)
    }

    // Finds a key (and value, if given) in a compact hash table and unlinks it from its bucket chain.
    fun findEntry(k: Any, fixedKey: Any?, mask: Int, table: Any, entries: IntArray, keys: Array<Any?>, values: Array<Any?>?): Int {
        val clampHeadIndexToByte = AssetReader.hash(k)
        val clampHeadIndexToByte2 = clampHeadIndexToByte and mask
        val head = getArrayValue(clampHeadIndexToByte2, table)

        if (head == 0) return -1
        val clampHeadIndexToByte3 = mask.inv()
        val clampHeadIndexToByte4 = clampHeadIndexToByte and clampHeadIndexToByte3

        var entryIndex = head - 1

        var headIndex = -1
       do {
           var entry = entries[entryIndex]
           if ((entry and clampHeadIndexToByte3) == clampHeadIndexToByte4 &&
               ViewUtils.areEqual(k, keys[entryIndex]) && (
                       values == null || ViewUtils.areEqual(fixedKey, values[entryIndex])
                       )) {

               val nextArg = entry and mask
               if (headIndex == -1) {
                   setArrayValue(clampHeadIndexToByte2, nextArg, table)
               } else {
                   entries[headIndex] = mergeBits(entries[headIndex], nextArg, mask)
               }

               return entryIndex
           }
           entry = entry and mask
           if (entry == 0) return -1
           headIndex = entryIndex
           entryIndex = entry - 1
       } while (entryIndex >= 0)

        return -1
    }

    fun nullOutRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
        for (fix in fromIndex until toIndex) {
            array[fix] = null
        }
    }

    fun getArrayValue(index: Int, table: Any): Int {
        return when (table) {
            is ByteArray -> table[index].toInt() and 0xFF
            is ShortArray -> table[index].toInt() and 0xFFFF
            else -> (table as IntArray)[index]
        }
    }

    fun setArrayValue(index: Int, value: Int, table: Any) {
        when (table) {
            is ByteArray -> table[index] = value.toByte()
            is ShortArray -> table[index] = value.toShort()
            else -> (table as IntArray)[index] = value
        }
    }

    @Throws(IllegalArgumentException::class)
    fun buildAuthCredential(authCredential: Credential, str: String): zzags {
        return when {
            GoogleCredential::class.java.isAssignableFrom(authCredential.javaClass) -> {
                authCredential as GoogleCredential
                val idToken = authCredential.idToken
                val accessToken = authCredential.accessToken
                zzags(idToken, accessToken, "google.com", null, null, null, str, null, null)
            }
            FacebookCredential::class.java.isAssignableFrom(authCredential.javaClass) -> {
                val facebookCredential = authCredential as FacebookCredential
                zzags(null, facebookCredential.accessToken, "facebook.com", null, null, null, str, null, null)
            }
            TwitterCredential::class.java.isAssignableFrom(authCredential.javaClass) -> {
                val twitterCredential = authCredential as TwitterCredential
                zzags(null, twitterCredential.token, "twitter.com", null, twitterCredential.secret, null, str, null, null)
            }
            GithubCredential::class.java.isAssignableFrom(authCredential.javaClass) -> {
                authCredential as GithubCredential
                zzags(null, authCredential.token, "github.com", null, null, null, str, null, null)
            }
            PlayGamesCredential::class.java.isAssignableFrom(authCredential.javaClass) -> {
                authCredential as PlayGamesCredential
                zzags(null, null, "playgames.google.com", null, null, authCredential.serverAuthCode, str, null, null)
            }
            ProviderCredential::class.java.isAssignableFrom(authCredential.javaClass) -> {
                val providerCredential = authCredential as ProviderCredential
                return providerCredential.cachedRequest ?: zzags(
                    providerCredential.idToken,
                    providerCredential.accessToken,
                    providerCredential.providerId,
                    null,
                    providerCredential.secret,
                    null,
                    str,
                    providerCredential.rawNonce,
                    providerCredential.pendingToken
                )
            }
            else -> throw IllegalArgumentException("Unsupported credential type.")
        }
    }

    fun rangeEquals(array: Array<Any?>, offset: Int, length: Int, list: List<*>): Boolean {
        val size = list.size
        if (length == size) {
            for (i in 0 until length) {
                if (array[offset + i] != list[i]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun collectionToString(array: Array<Any?>, offset: Int, length: Int, collection: AbstractMutableList<*>): String {
        val builder2 = StringBuilder(length * 3 + 2)
        builder2.append("[")

        for (i in 0 until length) {
            if (i > 0) {
                builder2.append(", ")
            }

            val obj = array[offset + i]
            if (obj === collection) {
                builder2.append("(this Collection)")
            } else {
                builder2.append(obj)
            }
        }

        builder2.append("]")
        return builder2.toString()
    }

    fun addAdFormat(adUnitId: String, adTypeList: ArrayList<Any?>, adUnitIdList: ArrayList<Any?>) {
        val nativeAdConfig = when (adUnitId) {

            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.STANDARD, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.STANDARD, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.STANDARD, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.ALTERNATE, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.ALTERNATE, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.ALTERNATE, StringDecoder.decode("", ""), adTypeList)
            else -> {
                if (adUnitId.startsWith(StringDecoder.decode("", ""))) {
                    AdConfigFactory.create(AdFormat.STANDARD, adUnitId, adTypeList)
                } else if (adUnitId.startsWith(StringDecoder.decode("", ""))) {
                    AdConfigFactory.create(AdFormat.ALTERNATE, adUnitId, adTypeList)
                } else null

            }
        }
        if (nativeAdConfig != null) adUnitIdList.add(nativeAdConfig)
    }
    fun addNativeFormat(adUnitId: String, adTypeList: ArrayList<Any?>, adUnitIdList: ArrayList<Any?>) {
        val nativeAdConfig = when (adUnitId) {

            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.NATIVE, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.NATIVE, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.NATIVE, StringDecoder.decode("", ""), adTypeList)
            else -> {
                if (adUnitId.startsWith(StringDecoder.decode("", ""))) {
                    AdConfigFactory.create(AdFormat.NATIVE, adUnitId, adTypeList)
                } else null
            }
        }
        if (nativeAdConfig != null) adUnitIdList.add(nativeAdConfig)
    }
    fun addInterstitialFormat(adUnitId: String, adTypeList: ArrayList<Any?>, adUnitIdList: ArrayList<Any?>) {
        val nativeAdConfig = when (adUnitId) {

            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.INTERSTITIAL, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.INTERSTITIAL, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.INTERSTITIAL, StringDecoder.decode("", ""), adTypeList)
            else -> {
                if (adUnitId.startsWith(StringDecoder.decode("", ""))) {
                    AdConfigFactory.create(AdFormat.INTERSTITIAL, adUnitId, adTypeList)
                } else null
            }
        }
        if (nativeAdConfig != null) adUnitIdList.add(nativeAdConfig)
    }
    fun addRewardedFormat(adUnitId: String, adTypeList: ArrayList<Any?>, adUnitIdList: ArrayList<Any?>) {
        val nativeAdConfig = when (adUnitId) {

            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.REWARDED, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.REWARDED, StringDecoder.decode("", ""), adTypeList)
            StringDecoder.decode("", "") -> AdConfigFactory.create(AdFormat.REWARDED, StringDecoder.decode("", ""), adTypeList)
            else -> {
                if (adUnitId.startsWith(StringDecoder.decode("", ""))) {
                    AdConfigFactory.create(AdFormat.REWARDED, adUnitId, adTypeList)
                } else null
            }

        }
        if (nativeAdConfig != null) adUnitIdList.add(nativeAdConfig)
    }

    @Throws(IOException::class)
    fun appendValue(appendable: StringBuilder, value: Any?, transform: ((Any?) -> CharSequence)?) {
        if (transform != null) {
            appendable.append(transform.invoke(value))
        } else if (value == null) {
            appendable.append("null")
        } else if (value is CharSequence) {
            appendable.append(value)
        } else if (value is Char) {
            appendable.append(value)
        } else {
            appendable.append(value.toString())
        }
    }


    // Returns 0 if granted, -1 if the permission is denied, -2 if its app op is denied.
    fun checkPermissionOp(context: Context, permission: String): Int {
        val pid = Process.myPid()
        val uid = Process.myUid()
        val packageName = context.packageName
        val permissionCheck = context.checkPermission(permission, pid, uid)
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED
        }

        val op = PermissionHelper.toOpString(permission)
        var usePackageName = packageName
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED
        }

        if (usePackageName == null) {
            val packageNames = context.packageManager.getPackagesForUid(uid) ?: return PackageManager.PERMISSION_DENIED
            if (packageNames.isEmpty()) return PackageManager.PERMISSION_DENIED
            usePackageName = packageNames[0]
        }

        if (Process.myUid() == uid && PackageNames.matches(context.packageName, usePackageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsHelper.getAppOps(context).let {appOps ->
                    var mode: Int = AppOpsHelper.checkOpNoThrow(appOps, op, Binder.getCallingUid(), usePackageName)

                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        mode =
                            AppOpsHelper.checkOpNoThrow(appOps, op, uid, AppOpsHelper.getPackageName(context))
                    }
                    return if (mode != AppOpsManager.MODE_ALLOWED) -2 else PackageManager.PERMISSION_GRANTED

                }

            }
        }


        val appOpsManager =
            PermissionHelper.getSystemService(context, AppOpsManager::class.java)
        return if (PermissionHelper.checkOp(
                appOpsManager,
                op,
                usePackageName
            ) != AppOpsManager.MODE_ALLOWED
        ) -2 else PackageManager.PERMISSION_GRANTED
    }


    fun newArrayForCapacity(int: Int): Any {
        require(int >= 2 && int <= 1 shl 30 && Integer.highestOneBit(int) == int) {
            "must be power of 2 between 2^1 and 2^30: $int"
        }
        return when {
            int <= 1 shl 8 -> ByteArray(int)
            int <= 1 shl 16 -> ShortArray(int)
            else -> IntArray(int)
        }

    }

    fun createWorkManager(context: Context, configuration: androidx.work.Configuration): WorkManagerInstance {

        val executorService = configuration.executor
        val workTaskExecutor = WorkExecutor(executorService)

        val applicationContext = context.applicationContext
        val executor = workTaskExecutor.serialTaskExecutor
        val inMemory = context.resources.getBoolean(2131034118)
        val clock = configuration.clock
        val builder = if (inMemory) {
            SqlDatabase.Builder(applicationContext, WorkDatabase::class.java, null).apply {
                allowMainThreadQueries = true
            }
        } else {
            DatabaseBuilders.databaseBuilder(
                applicationContext,
                WorkDatabase::class.java, "androidx.work.workdb"
            ).apply {
                openHelperFactory = OpenHelperFactory(applicationContext)
            }
        }
        builder.queryExecutor = executor
        builder.callbacks.add(PruneCallback(clock))
        builder.addMigration(Migration1To2.INSTANCE)
        builder.addMigration(ReschedulingMigration(applicationContext, 2, 3))
        builder.addMigration(Migration3To4.INSTANCE)
        builder.addMigration(Migration4To5.INSTANCE)
        builder.addMigration(ReschedulingMigration(applicationContext, 5, 6))
        builder.addMigration(Migration6To7.INSTANCE)
        builder.addMigration(Migration7To8.INSTANCE)
        builder.addMigration(Migration8To9.INSTANCE)
        builder.addMigration(Migration9To10(applicationContext))
        builder.addMigration(ReschedulingMigration(applicationContext, 10, 11))
        builder.addMigration(Migration11To12.INSTANCE)
        builder.addMigration(Migration12To13.INSTANCE)
        builder.addMigration(LaterMigration.INSTANCE)
        builder.addMigration(LatestMigration.INSTANCE)
        builder.requireMigration = false
        builder.allowDestructiveMigrationOnDowngrade = true
        val database = builder.build() as WorkDatabase
        val context2 = context.applicationContext
        val trackers = ConstraintTrackers(context2, workTaskExecutor)
        val processor = WorkProcessor(context.applicationContext, configuration, workTaskExecutor, database)
        val by = SchedulerSetup.TAG
        val systemJobScheduler: Scheduler = SystemJobScheduler(context, database, configuration)
        ComponentState.setEnabled(context, SystemJobService::class.java, true)
        WorkLogger.get().debug(
            SchedulerSetup.TAG,
            "Created SystemJobScheduler and enabled SystemJobService"
        )

        return WorkManagerInstance(
            context.applicationContext,
            configuration,
            workTaskExecutor,
            database,
            listOf(
                systemJobScheduler, ConstraintScheduler(
                    context,
                    configuration,
                    trackers,
                    processor,
                    WorkLauncher(
                        processor,
                        workTaskExecutor
                    ),
                    workTaskExecutor
                )
            ),
            processor,
            trackers
        )
    }
}
