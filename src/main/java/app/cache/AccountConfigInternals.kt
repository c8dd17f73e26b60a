package app.cache

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import animation.CacheContext
import billing.BillingLog
import billing.SkuDetailsRequest
import cachemap.OrderedCache
import com.android.billingclient.api.a_2
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.Clock
import com.google.android.gms.measurement.internal.zzab
import com.google.android.gms.measurement.internal.zzfw
import com.google.android.gms.measurement.internal.zzhc
import com.google.android.gms.measurement.internal.zzhj
import com.google.android.gms.measurement.internal.zznp
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import encoding.DataEncoder
import encoding.EncodeOptions
import feedback.FeedbackPanel
import fragmentation.FragmentationConfig
import fragmentation.ManagedFragment
import actions.Action
import actions.ActionQueue
import warnings.StateLossWarning
import inject.ContextModule
import inject.ValueProvider
import jobs.JobHandle
import measurementscope.PersistedConfig
import measurementscope.ServiceScope
import pooling.ByteArrayPool
import rating.CancelHandler
import rating.DismissHandler
import rating.LocaleRules
import rating.RatingDialogBuilder
import rating.SubmitClickHandler
import ratingconfig.RatingConfig
import ratingstars.StarGroup
import recaptcha.TokenConsumer
import selection.SelectionListener
import sqlconnection.HelperConnection
import sqldriver.Connection
import sqldriver.Driver
import sqlhelper.OpenHelper
import widget.SelectorView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Members that stood in AccountConfig's merged class but belong to library internals (Lottie's network
 * cache, Glide's stream encoder, a Dagger context provider, an SQLite driver over an open helper, the
 * Fragmentation library's action queue and state-loss warning, Firebase measurement scope and reCAPTCHA
 * token continuation, billing SKU details logging, a selector widget listener, a coroutine job handle, an
 * ordered cache) or to another version's star rating dialog (the app's rate-us request is
 * rating.AccountConfig); nothing in the app calls them. Kept here, out of AccountConfig, as they were.
 * Each constructor stores one kind of object in holder, and each method casts holder to the type it needs.
 */
class AccountConfigInternals : DataEncoder, ValueProvider, CustomEventBannerListener, Driver, SelectionListener, ServiceScope, Continuation<Any?, Any?> {

    var holder: Any? = null

    constructor(kind: Int) {
        when (kind) {
            // Kind 9 holds an OrderedCache; every other kind holds an AtomicInteger starting at 0.
            9 -> holder = OrderedCache(5, 1.0f, false)
            else -> holder = AtomicInteger(0)
        }
    }

    constructor(scope: zzhj) {
        Preconditions.i(scope)
        holder = scope
    }


    constructor(openHelper: OpenHelper) { holder = openHelper }
    /**
     * fileName is not used; every connection wraps the database opened by the held OpenHelper.
     */
    override fun open(fileName: String): Connection = HelperConnection((holder as OpenHelper).openDatabase())

    /**
     * Keeps the first non-null handle; once holder is set, later calls change nothing.
     */
    fun attachOnce(a1: JobHandle?) {
        if ((holder as JobHandle?) != null) return
        holder = a1
    }

    fun runFragmentAction(fragmentManager: FragmentManager?, fragmentAction: Action) {
        // A null FragmentManager drops the action with a warning instead of queueing it.
        if (fragmentManager == null) {
            Log.w("Fragmentation", "FragmentManager is null, skip the action!")
            return
        }
        (holder as ActionQueue).enqueue(fragmentAction)
    }

    constructor(context: Context) {
        // Defaults are set before any context lookup. A failure reading the locale is caught and
        // treated as a left-to-right language.
        val config = RatingConfig()
        config.rtlLanguage = false
        config.rtlSupported = false
        config.enabled = false
        config.title = ""
        config.storeUrl = ""
        holder = config
        var rtlLanguage: Boolean
        try {
            val language = context.resources.configuration.locale.language.lowercase(Locale.getDefault())
            // Only these four language codes count as right-to-left; "iw" is the code Locale
            // reports for Hebrew.
            rtlLanguage = language == "ar" || language == "iw" || language == "fa" || language == "ur"
        } catch (e: Throwable) {
            e.printStackTrace()
            rtlLanguage = false
        }
        config.rtlLanguage = rtlLanguage
        // 0x400000 is ApplicationInfo.FLAG_SUPPORTS_RTL
        (holder as RatingConfig).rtlSupported = (context.applicationInfo.flags and 0x400000) == 4194304
        val current = holder as RatingConfig
        current.enabled = true
        // The store link ends with this app's own package name.
        current.storeUrl = "https://play.google.com/store/apps/details?id=" + context.packageName
        (holder as RatingConfig).title = context.resources.getString(2131951935)
    }

    override fun get(): Any {
        val context = (holder as ContextModule).context
        val packageName: String? = (context as Context).packageName
        // A null package name throws rather than returning null, as the message states.
        return packageName ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * Copies the stream to file in 64 KiB (65536-byte) chunks using a pooled buffer. Any
     * IOException returns false instead of propagating.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val input = data as InputStream
        val pool = holder as ByteArrayPool
        val buffer = pool.get(ByteArray::class.java, 65536) as ByteArray
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                output.write(buffer, 0, read)
            }
            output.close()
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            return false
        } finally {
            // Closes the stream when a read or write failed part way. After the normal close
            // above, a second close is harmless for a FileOutputStream.
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            // The buffer goes back to the pool on success and on failure alike.
            pool.put(buffer)
        }
    }

    fun onSkuDetailsResult(result: a_2?, list: ArrayList<*>?) {
        val request = holder as SkuDetailsRequest
        // Only a non-null result whose a is 0 counts as success. A null result or any other value
        // reaches onError with a message naming the value.
        if (result != null && result.a == 0) {
            BillingLog.log(request.tag, "querySkuDetails OK")
            request.listener.onSkuDetails(list)
        } else {
            val message: String = if (result == null) {
                "querySkuDetails error:queryResult == null"
            } else {
                "querySkuDetails error:" + result.a + " # " + BillingLog.describe(result.a)
            }
            BillingLog.log(request.tag, message)
            request.listener.onError(message)
        }
    }

    fun networkCacheDir(): File {
        // The folder is "lottie_network_cache" under the held context's cache directory.
        val cache = ((holder as CacheContext).context as Context).cacheDir.let { File(it, "lottie_network_cache") }

        // A plain file with the folder's name is removed first so mkdirs can create the directory.
        if (cache.isFile) {
            cache.delete()
        }

        if (!cache.exists()) {
            cache.mkdirs()
        }

        return cache
    }

    override fun onSelectionCleared() {
    }

    override fun onItemSelected(position: Int) {
        val view = holder as SelectorView
        view.selectedPosition = position
        view.refresh(false)
    }

    fun prepareRatingDialog(context: Context, listener: FeedbackPanel.Listener) {
        val builder = RatingDialogBuilder()
        builder.mode = 0
        val config = holder as RatingConfig
        try {
            // The dialog is built only when neither the default locale nor the configuration
            // locale is unsupported. A null configuration skips the second check.
            if (!LocaleRules.isUnsupported(Locale.getDefault())) {
                val configuration: Configuration? = context.resources.configuration
                if (configuration == null || !LocaleRules.isUnsupported(configuration.locale)) {
                    val stars = ArrayList<Any?>()
                    val group = StarGroup()
                    group.handler = StarGroup.Handler(group)
                    group.selectedIndex = -1
                    group.locked = false
                    group.stars = stars
                    builder.starGroup = group
                    val dialog = builder.createDialog(context, config, group, listener)
                    builder.dialog = dialog
                    // Touching outside the dialog does not cancel it.
                    dialog.setCanceledOnTouchOutside(false)
                    // Right-to-left language without RTL layout support: add the stars in reverse order
                    if (config.rtlLanguage && !config.rtlSupported) {
                        stars.add(builder.star5)
                        stars.add(builder.star4)
                        stars.add(builder.star3)
                        stars.add(builder.star2)
                        stars.add(builder.star1)
                    } else {
                        stars.add(builder.star1)
                        stars.add(builder.star2)
                        stars.add(builder.star3)
                        stars.add(builder.star4)
                        stars.add(builder.star5)
                    }
                    builder.dialog.setOnCancelListener(CancelHandler())
                    builder.submitButton.setOnClickListener(SubmitClickHandler(builder, config, context, listener))
                    builder.dialog.setOnDismissListener(DismissHandler())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun writeToCache(url: String, body: InputStream, extension: CacheFileType): File {

        val fileName = buildCacheFileName(url, extension, true)

        val cachedFile = File(networkCacheDir(), fileName)

        try {
            val output: OutputStream = FileOutputStream(cachedFile)
            try {
                val buffer = ByteArray(1024)
                var len: Int
                while (body.read(buffer).also { len = it } != -1) {
                    output.write(buffer, 0, len)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            body.close()
        }

        return cachedFile
    }

    companion object {
        fun buildCacheFileName(
            url: String,
            extension: CacheFileType,
            isTemp: Boolean
        ): String {
            val sanitizedUrl = url.replace("\\W+".toRegex(), "")
            val prefix = "lottie_cache_$sanitizedUrl"
            val suffix = extension.suffix
            // Temp names insert ".temp" before the type suffix, e.g.
            // "lottie_cache_httpsabcjson.temp" followed by the suffix.
            return if (isTemp) "$prefix.temp$suffix" else "$prefix$suffix"
        }

        fun hasPendingFragment(parent: ManagedFragment?): Boolean {
            // Calls prepare on each fragment while following v. A null parent ends the walk.
            parent?.apply {
                prepare()
                if (hasPendingFragment((this as Fragment).parentFragment as ManagedFragment?)) {
                    return true
                }
            }
            return false
        }

        fun warnIfStateSaved(fm: FragmentManager?, actionName: String) {
            var isStateSaved = false
            // Only FragmentManager instances are checked. An exception during the check is printed and treated
            // as state not saved.
            if (fm is FragmentManager) {
                try {
                    isStateSaved = fm.isStateSaved
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // A saved state only produces a warning; the action itself is not blocked here.
            if (isStateSaved) {
                Log.w(
                    "Fragmentation",
                    StateLossWarning("Warning: Perform this " + actionName + " action after onSaveInstanceState!").message
                )
                FragmentationConfig.getDefault()
            }
        }
    }

    val internalLogger: PersistedConfig
        get() =  {
            val g = (holder as zzhj).h
            zzhj.b(g)
            g
        }()

    val settings: zznp
        get() =  {
            val r = (holder as zzhj).l
            zzhj.b(r)
            r
        }()

    fun flushBuffer() {
        val r = (holder as zzhj).j
        zzhj.d(r)
        r.r()
    }

    override fun then(task: Task<Any?>): Any? {

        val recaptchaInstance = holder as TokenConsumer

        // A failed task does not propagate its exception. The log records it, and the call
        // continues with the placeholder token "NO_RECAPTCHA".
        if (!task.isSuccessful) {
            val e = task.exception
            Preconditions.i(e)
            Log.e(
                "RecaptchaCallWrapper",
                ("Failed to get Recaptcha token, error - " +
                        e!!.message) +
                        "\n\n Failing open with a fake token."
            )
            return recaptchaInstance.withToken("NO_RECAPTCHA")
        }
        // A successful task's result is passed on as is, even if null.
        val recaptchaToken = task.result as String?
        return recaptchaInstance.withToken(recaptchaToken)
    }

    override fun zza(): Context {
        return (holder as zzhj).a
    }

    override fun zzb(): Clock {
        return (holder as zzhj).n
    }

    override fun zzd(): zzab {
        return (holder as zzhj).f
    }

    override fun zzj(): zzfw {
        val r = (holder as zzhj).i
        zzhj.d(r)
        return r
    }

    override fun zzl(): zzhc {
        val r = (holder as zzhj).j
        zzhj.d(r)
        return r
    }
}
