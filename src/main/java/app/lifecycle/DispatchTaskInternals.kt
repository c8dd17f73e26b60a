package app.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.clicker.ClickerFrag
import certloader.CertLoader
import certs.CertData
import com.google.firebase.storage.q_2
import com.inmobi.media.D8_2
import com.inmobi.media.c_2
import com.inmobi.media.e3_2
import com.inmobi.media.f0_2
import com.inmobi.media.l9_2
import com.inmobi.media.m6_2
import com.inmobi.media.t1_2
import com.inmobi.media.v6_2
import com.inmobi.media.we
import com.my.target.E_2
import credentialcreate.PublicKeyCredentialHandler
import credentialerrors.CredentialSelectorException
import app.cancel.OperationHolder
import digitalgov.DigitalGovCertsUtils
import domerrors.DomError
import publickeyerrors.PublicKeyCredentialException
import rating.StarsRatingView
import sdk.FingerprintDataProvider
import sdk.SdkConfig
import sdk.SdkEnvironment
import sdk.SdkEvent
import sdk.SdkThreads
import sdk.TaskScheduler
import sdkflags.SdkFlags
import app.overlay.target.IrrSwipeTarget
import app.codec.setWindowFlag
import java.lang.ref.WeakReference
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.KotlinVersion
import java.util.ArrayList
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Kinds of app.lifecycle.DispatchTask that belong to library internals (Firebase Storage, InMobi,
 * myTarget, a certificate/fingerprint SDK, a rating view, credentials selector and FIDO) plus kind 0,
 * written against an earlier BasePanel (view, attached, finishSetup) that this version does not
 * have. Nothing in the app posts these kinds (its only caller, ClickerFrag, posts kind 14). Kept here,
 * out of DispatchTask, as they were.
 */
object DispatchTaskInternals {
    fun run(payload: Any?, taskType: Int) {
        when (taskType) {
            0 -> {
                val panel = payload as BasePanel
                try {
                    // Window-flag failures are ignored so setup still finishes.
                    panel.windowManager().setWindowFlag(panel.view)
                } catch (e: Exception) {}
                panel.attached = false
                panel.finishSetup()
            }
            2 -> {
                val js = payload as q_2
                try {
                    js.f()
                } finally {
                    js.a()
                }
            }
            4 -> D8_2.b(payload as WeakReference<*>)
            5 -> e3_2.a(payload as e3_2)
            6 -> f0_2.a(payload as c_2)
            7 -> l9_2.c(payload as l9_2)
            8 -> m6_2.e(payload as m6_2)
            9 -> t1_2.b(payload as String)
            10 -> v6_2.a(payload as v6_2)
            11 -> we.a(payload as we)
            12 -> {
                val targetView = payload as E_2
                if (targetView.o) {
                    targetView.k()
                    targetView.d.e(false)
                    targetView.d.f()
                    targetView.o = false
                }
            }
            13 -> {
                val scheduler = payload as TaskScheduler
                synchronized(scheduler) {
                    // Iterates a snapshot of the keys, so tasks may add or remove entries while
                    // running; the tick re-posts only while tasks remain.
                    val it = scheduler.tasks.keys.toList().iterator()
                    while (it.hasNext()) {
                        (it.next() as Runnable).run()
                    }
                    if (scheduler.tasks.keys.isNotEmpty()) {
                        TaskScheduler.handler.postDelayed(scheduler.tickRunnable, scheduler.interval.toLong())
                    }
                }
            }
            15 -> {
                val context = payload as Context
                // Built once per process; initialized is set even on failure, so a failed build is
                // not retried.
                if (!DigitalGovCertsUtils.initialized) {
                    // Trust store made of the bundled certificates plus the system CA store
                    val certResIds = arrayListOf(
                        R.raw.russian_trusted_root_ca,
                        R.raw.russian_trusted_sub_ca
                    )
                    val certificateFactory = try {
                        CertificateFactory.getInstance("X.509")
                    } catch (th: CertificateException) {
                        Log.e("CertManager", "", th)
                        null
                    }
                    val certData = if (certificateFactory == null) {
                        Log.e(
                            "CertManager",
                            "Error make certData – certificateFactory is null"
                        )
                        null
                    } else {
                        val trustStore = try {
                            // Empty keystore of the default type; load(null, null) initializes it
                            // with no entries.
                            KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
                        } catch (th: Throwable) {
                            Log.e("CertManager", "", th)
                            null
                        }
                        if (trustStore == null) {
                            Log.e("CertManager", "Error make certData – keyStore is null")
                            null
                        } else {
                            val certLoader = CertLoader(context, certificateFactory)
                            for (i in certResIds) {
                                val stream = try {
                                    val certText = certLoader.readCertificate(i)
                                    // Empty or unreadable resources are skipped, leaving the other
                                    // certificate to load.
                                    if (!TextUtils.isEmpty(certText)) CertLoader.toStream(certText) else null
                                } catch (e3: Exception) {
                                    Log.e("CertLoader", "unexpected error, certResId=$i", e3)
                                    null
                                }
                                val certificate = if (stream != null) {
                                    try {
                                        certLoader.certificateFactory.generateCertificate(stream)
                                    } catch (e4: CertificateException) {
                                        Log.e("CertLoader", "", e4)
                                        null
                                    }
                                } else {
                                    null
                                }
                                if (certificate != null) {
                                    try {
                                        // Known resources get fixed aliases; any other id falls
                                        // back to its resource number.
                                        trustStore.setCertificateEntry("russian_trusted_${
                                            when (i) {
                                                R.raw.russian_trusted_root_ca -> "root_ca"
                                                R.raw.russian_trusted_sub_ca -> "sub_ca"
                                                else -> "resid_$i"
                                            }
                                        }", certificate)
                                    } catch (e: KeyStoreException) {
                                        Log.e("CertManager", "", e)
                                    }
                                }
                            }
                            val arrayList = ArrayList<X509Certificate>()
                            try {
                                // System CAs are added too, so ordinary public servers stay
                                // verifiable with this trust store.
                                val caStore = KeyStore.getInstance("AndroidCAStore")
                                if (caStore != null) {
                                    caStore.load(null, null)
                                    val aliases = caStore.aliases()
                                    while (aliases.hasMoreElements()) {
                                        try {
                                            val x509Certificate = caStore.getCertificate(aliases.nextElement()) as X509Certificate?
                                            if (x509Certificate != null) {
                                                arrayList.add(x509Certificate)
                                            }
                                        } catch (th3: Throwable) {
                                            Log.e("CertLoader", "", th3)
                                        }
                                    }
                                }
                            } catch (th4: Throwable) {
                                Log.e("CertLoader", "", th4)
                            }
                            for (x509Certificate2 in arrayList) {
                                try {
                                    // Aliased by issuer name, so certificates sharing an issuer
                                    // overwrite each other and only the last stays.
                                    trustStore.setCertificateEntry(
                                        x509Certificate2.issuerDN.getName(),
                                        x509Certificate2
                                    )
                                } catch (e2: KeyStoreException) {
                                    Log.e("CertManager", "", e2)
                                }
                            }
                            val defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
                            val trustManagerFactory = try {
                                TrustManagerFactory.getInstance(defaultAlgorithm).apply { init(trustStore) }
                            } catch (th2: Throwable) {
                                Log.e("CertManager", "", th2)
                                null
                            }
                            if (trustManagerFactory != null) {
                                val trustManagers = trustManagerFactory.trustManagers
                                // The factory must yield an X509TrustManager; otherwise certData
                                // stays null.
                                val x509TrustManager = trustManagers
                                    .firstOrNull { it is X509TrustManager } as X509TrustManager?
                                if (x509TrustManager == null) {
                                    Log.e(
                                        "CertManager",
                                        "Error make certData – x509TrustManager is null"
                                    )
                                    null
                                } else {
                                    val sslContext = try {
                                        SSLContext.getInstance("SSL").apply {
                                            init(null, trustManagerFactory.trustManagers, SecureRandom())
                                        }
                                    } catch (th2: Throwable) {
                                        Log.e("CertManager", "", th2)
                                        null
                                    }
                                    if (sslContext == null) {
                                        Log.e(
                                            "CertManager",
                                            "Error make certData – sslContext is null"
                                        )
                                        null
                                    } else {
                                        CertData(sslContext, trustManagerFactory)
                                    }
                                }
                            } else {
                                Log.e(
                                    "CertManager",
                                    "Error make certData – trustManagerFactory is null"
                                )
                                null
                            }
                        }
                    }
                    // Stored even when null so callers can tell the build failed.
                    DigitalGovCertsUtils.certData = certData
                    if (certData == null) {
                        DigitalGovCertsUtils.logError(
                            null,
                            "DigitalGovCertsUtils: can't init digital gov certs – certData is null"
                        )
                    }
                    DigitalGovCertsUtils.initialized = true
                }
                SdkEnvironment.init(context)
                val dataProvider = FingerprintDataProvider.instance
                SdkFlags.enabled
                // Collection is skipped on the main thread; only a warning is logged.
                if (SdkThreads.isMainThread()) {
                    DigitalGovCertsUtils.logWarning(
                        null,
                        "FingerprintDataProvider: You must not call collectData method from main thread"
                    )
                } else {
                    dataProvider.appDataCollector.collect(context)
                    dataProvider.deviceDataCollector.collectDevice(context)
                    dataProvider.environmentDataCollector.collect(context)
                    dataProvider.extraDataCollector.collect(context)
                }
                SdkConfig.load(context)
                // Tasks queued before start are run and cleared, and started is set inside the
                // same lock, so none are lost between the flush and the flag.
                synchronized(SdkThreads.pendingTasks) {
                    for (runnable in SdkThreads.pendingTasks) {
                        SdkThreads.executor.execute(runnable as Runnable)
                    }
                    SdkThreads.pendingTasks.clear()
                    SdkThreads.started.set(true)
                }
                // Stays "0" if the reflective read fails.
                var kotlinVersion = "0"
                try {
                    val current = KotlinVersion::class.java.getDeclaredField("CURRENT").get(Any())
                    if (current != null) {
                        kotlinVersion = current.toString()
                    }
                } catch (th: Throwable) {}
                val hashMap = hashMapOf("kotlin_version" to kotlinVersion)
                val event = SdkEvent("SDK Launch", "info")
                // Joins pairs as key=value with "&", e.g. "kotlin_version=1.9.0".
                val sb = StringBuilder()
                for ((key, value) in hashMap) {
                    if (sb.isNotEmpty()) {
                        sb.append("&")
                    }
                    sb.append(key)
                    sb.append("=")
                    sb.append(value)
                }
                event.params = sb.toString()
                event.send(context)
                val deviceIds = FingerprintDataProvider.instance.deviceDataCollector.deviceIds
                if (deviceIds == null) {
                    // Reported as "undefined" when no ids were collected.
                    DigitalGovCertsUtils.reportDeviceInfo(context, "undefined", "undefined")
                } else {
                    DigitalGovCertsUtils.reportDeviceInfo(
                        context,
                        deviceIds.primaryId,
                        deviceIds.secondaryId
                    )
                }
            }
            16 -> {
                val sr = payload as StarsRatingView
                // A size of 0 draws nothing and leaves dirty set.
                if (sr.size > 0) {
                    // For rating 3.5, filled = 3 and empty = ceil(1.5) = 2, so 5 slots are covered
                    // and the half star is drawn over the first empty slot.
                    val filled = floor(sr.rating.toDouble()).toInt()
                    val empty = ceil((5.0f - sr.rating).toDouble()).toInt()
                    val filledCount = filled.toFloat()
                    // Fractions under 0.2 are not drawn as a partial star.
                    val hasPartial = sr.rating - filledCount >= 0.2f
                    try {
                        // Five star slots, each size plus spacing wide.
                        val width = ((sr.size + sr.spacing) * 5.0f).toInt()
                        sr.bitmap = Bitmap.createBitmap(width, sr.size, Bitmap.Config.ARGB_8888)
                    } catch (oom: OutOfMemoryError) {
                        DigitalGovCertsUtils.logWarning(
                            null,
                            "StarsRatingView: Unable to create rating bitmap because of OOME"
                        )
                        // On OOM returns with dirty still true, so a later run can try again.
                        return
                    }
                    val canvas = Canvas(sr.bitmap!!)
                    val starSize = sr.size
                    val paint = StarsRatingView.paint
                    paint.setColor(-552162)
                    canvas.drawPath(sr.buildStarsPath(starSize / 2, 0, filled), paint)
                    val emptySize = sr.size
                    // x where the first empty star begins, e.g. size 40 and spacing 8 with 3
                    // filled gives 144.
                    val offset = ((emptySize + sr.spacing) * filledCount).toInt()
                    paint.setColor(-3355444)
                    canvas.drawPath(sr.buildStarsPath(emptySize / 2, offset, empty), paint)
                    if (hasPartial) {
                        val partialSize = sr.size
                        val rating = sr.rating.toDouble()
                        val fraction = (rating - floor(rating)).toFloat()
                        paint.setColor(-552162)
                        val path = sr.buildStarsPath(partialSize / 2, 0, 1)
                        // Partial width is size times the fraction, e.g. 40 × 0.5 = 20 px, and the
                        // partial bitmap is drawn into that rect at offset.
                        val partialWidth = partialSize * fraction
                        val rect = Rect(offset, 0, (offset + partialWidth).toInt(), partialSize)
                        val partial = Bitmap.createBitmap(partialWidth.toInt(), partialSize, Bitmap.Config.ARGB_8888)
                        Canvas(partial).drawPath(path, paint)
                        canvas.drawBitmap(partial, null, rect, paint)
                    }
                    sr.invalidate()
                    sr.dirty = false
                }
            }
            17 -> {
                val operationHolder = payload as OperationHolder
                val callback = operationHolder.callback
                // Only reports the error to the holder's callback.
                callback.onError(CredentialSelectorException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
            else -> {
                val controller = payload as PublicKeyCredentialHandler
                val callback = controller.callback
                val fail = PublicKeyCredentialException(DomError(2), "Upon handling create public key credential response, fido module giving null bytes indicating internal error")
                callback.onError(fail)
            }
        }
    }
}
