package app.cache

import android.content.Context
import android.text.TextUtils
import android.util.Log
import animation.CompositionFactory
import animation.CompositionResult
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.overlay.zzx
import com.google.android.gms.ads.internal.overlay.zzz
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.api.internal.zaca
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.internal.ads.zzbcv
import com.google.android.gms.internal.ads.zzbde
import com.google.android.gms.internal.ads.zzcaf
import com.google.android.gms.internal.ads.zzfua
import com.google.android.gms.internal.ads.zzfub
import crashstore.FileStore
import crashutil.IoHelper
import credential.CredentialCallback
import credential.CredentialResponse
import credentialerror.CredentialFailure
import fetch.RequestClient
import logging.DebugLog
import org.json.JSONObject
import results.Failures
import supplier.InstanceSupplier
import suspension.PendingContinuation
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import java.util.zip.ZipInputStream

/**
 * Members that stood in CacheLoader's merged class but belong to library internals (Lottie's network
 * fetcher, Crashlytics cached settings, a Google ads overlay token listener, a mediation interstitial
 * listener, androidx credentials callbacks, a Guava-style joiner, a Play services connection check);
 * nothing in the app calls them. Kept here, out of CacheLoader, as they were (the Lottie cache members they
 * use moved to AccountConfigInternals). Each constructor stores one value; methods cast it to their type.
 */
class CacheLoaderInternals : zzfub, CustomEventInterstitialListener, InstanceSupplier, zaj, CredentialCallback {

    val value: Any?

    constructor(store: FileStore) {
        value = File(store.rootDir, "com.crashlytics.settings.json")
    }

    constructor(cache: AccountConfigInternals, client: RequestClient) {
        value = cache
    }

    constructor(overlay: zzz) {
        value = overlay
    }

    constructor(adapter: CustomEventAdapter, listener: MediationInterstitialListener) {
        value = listener
    }

    /**
     * The separator is read by appendJoined.
     */
    constructor(separator: String) {
        value = separator
    }

    override fun onError(e: Any?) {
        val error = e as CredentialFailure
        val it = value as PendingContinuation
        // Resumes only while the continuation can still resume, so a late or repeated callback is
        // dropped.
        if (it.canResume()) {
            it.resumeWith(Failures.create(error))
        }
    }

    override fun get(): Any {
        return value as Context
    }

    /**
     * Joins items with the held separator, e.g. a, b, c with "," appends "a,b,c". An empty
     * iterator appends nothing, and a null item throws.
     */
    fun appendJoined(builder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                val v = iterator.next()!!
                builder.append(if (v is CharSequence) v else v.toString())
                while (iterator.hasNext()) {
                    builder.append(value as String)
                    val next = iterator.next()!!
                    builder.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
    }

    @Throws(IOException::class)
    fun loadComposition(
        url: String,
        body: InputStream,
        contentType: String?,
        cacheKey: String?
    ): CompositionResult? {
        // This treats the body as a zip when the content type contains "application/zip". It also
        // does so when the URL part before the first '?' ends with ".lottie", e.g. "x.lottie?v=2".
        val isZip =
            contentType?.contains("application/zip") ?: false || url.split("\\?".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".lottie")
        val cache = value as AccountConfigInternals
        val result: CompositionResult? = if (isZip) {
            DebugLog.debug()
            val extension = CacheFileType.ZIP
            // With no cache key, the body is parsed directly and nothing is written. Otherwise it
            // is first saved to the temp file and parsed back from there with url as the key.
            if (cacheKey == null) {
                CompositionFactory.fromZipStream(ZipInputStream(body), null)
            } else {
                val cacheFile = cache.writeToCache(url, body, extension)
                CompositionFactory.fromZipStream(
                    ZipInputStream(cacheFile.inputStream()),
                    url
                )
            }
        } else {
            DebugLog.debug()
            val extension = CacheFileType.JSON
            if (cacheKey == null) {
                CompositionFactory.fromJsonStream(body, null)
            } else {
                val cacheFile = cache.writeToCache(url, body, extension)
                CompositionFactory.fromJsonStream(FileInputStream(cacheFile.absolutePath), url)
            }
        }

        // Only a successful parse promotes the temp file. Without a cache key, or when parsing
        // yields no value, the result is returned untouched.
        if (cacheKey == null || result!!.value == null) {
            return result
        }

        // This rebuilds the same temp name writeToCache used, so it points at the file just
        // written.
        val fileName =
            AccountConfigInternals.buildCacheFileName(url, if (isZip) CacheFileType.ZIP else CacheFileType.JSON, true)
        val temporaryFile = File(cache.networkCacheDir(), fileName)

        // Dropping ".temp" gives the final name, e.g. "lottie_cache_x.temp.json" becomes
        // "lottie_cache_x.json".
        val absolutePath = temporaryFile.getAbsolutePath().replace(".temp", "")

        val destination = File(absolutePath)
        val renamed = temporaryFile.renameTo(destination)

        destination.toString()
        DebugLog.debug()

        // A failed rename is only logged; the parsed result is still returned.
        if (!renamed) {
            DebugLog.warning("Unable to rename cache file " + temporaryFile.absolutePath + " to " + destination.absolutePath + ".")
        }

        return result
    }

    override fun onResult(o: Any?) {
        val result = o as CredentialResponse
        if ((value as PendingContinuation).canResume()) (value as PendingContinuation).resumeWith(result)
    }

    fun isReady(): Boolean {
        val value: zaca? = (this.value as zabe).d
        return value != null && value.c()
    }

    /**
     * Returns null when the file is missing, unreadable or not valid JSON; the stream is closed in
     * every case.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }

        var cachedSettings: JSONObject? = null
        var fis: FileInputStream? = null
        try {
            val cacheFile = value as File

            if (cacheFile.exists()) {
                fis = FileInputStream(cacheFile)

                val settingsJsonString: String = IoHelper.readFully(fis)
                cachedSettings = JSONObject(settingsJsonString)
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            IoHelper.closeQuietly(
                fis,
                "Error while closing settings cache file."
            )
        }

        return cachedSettings
    }

    override fun zza(
        firebaseAppCheckTokenResult: zzfua
    ) {
        val overlay = value as zzz
        // A non-empty token is stored on the overlay only when the flag read here is false.
        if (!TextUtils.isEmpty(firebaseAppCheckTokenResult.zzb())) {
            val zzlU: zzbcv = zzbde.zzlU
            if (!(zzbd.d.c.zzb(zzlU) as Boolean)) {
                overlay.a = firebaseAppCheckTokenResult.zzb()
            }
        }
        // Each listed code sends the event named in its branch on the zzcaf.zzf executor. 8157
        // clears a, b and e, and any other code is ignored.
        when (firebaseAppCheckTokenResult.zza()) {
            8152 -> {
                val hashMap: MutableMap<String, String> = HashMap()
                zzcaf.zzf.execute(zzx(overlay, "onLMDOverlayOpened", hashMap))
            }

            8153 -> {
                val hashMap: MutableMap<String, String> = HashMap()
                zzcaf.zzf.execute(zzx(overlay, "onLMDOverlayClicked", hashMap))
            }

            8155 -> {
                val hashMap: MutableMap<String, String> = HashMap()
                zzcaf.zzf.execute(zzx(overlay, "onLMDOverlayClose", hashMap))
            }

            8157 -> {
                overlay.a = null
                overlay.b = null
                overlay.e = false
            }

            8160, 8161, 8162 -> {
                val hashMap: MutableMap<String, String> = HashMap()
                // The failing code travels to the listener as the "error" entry.
                hashMap["error"] = firebaseAppCheckTokenResult.zza().toString()
                zzcaf.zzf.execute(zzx(overlay, "onLMDOverlayFailedToOpen", hashMap))
            }

            else -> {}
        }
    }
}
