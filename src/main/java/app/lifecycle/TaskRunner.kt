package app.lifecycle

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.view.View
import app.util.MiscUtils
import app.utils.BaseAdHelper
import callbacks.ResultCallback
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.E1_2
import com.inmobi.media.Ia_2
import com.inmobi.media.Ma_2
import com.inmobi.media.V8_2
import com.inmobi.media.j1_2
import com.inmobi.media.l9_2
import com.inmobi.media.ub
import com.inmobi.media.v6_2
import com.inmobi.media.za
import com.my.target.K_2
import credentials.CredentialError
import app.error.ErrorException
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.Arrays
import java.util.HashMap
import media.ConfigDatabaseHolder
import media.PlayerConstants
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import playback.ArrayTimeline
import playback.PlaybackEvents
import playback.PlayerState
import reporting.ErrorReporterHolder
import requests.ErrorCallbackHolder
import results.ErrorResult
import session.AudioSession
import sinks.ResultSink
import textutil.StringUtils
import tracking.MetricSender
import tracking.RootDetector

class TaskRunner(
    val kind: Int,
    val target: Any,
    val payload: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val touchListener = target as TouchHelper.Listener
                val v = payload as View
                try {
                    if (touchListener.enabled) {
                        v.setBackgroundResource(R.drawable.lib_cs_tap_bg)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val versionHolder = target as ConfigDatabaseHolder
                val version = versionHolder.version()
                val sink = payload as ResultSink
                sink.accept(version)
            }
            2 -> {
                val callback = target as PlayerState
                val updates = payload as PlaybackEvents.Update
                val delta: Int = -updates.delta
                callback.pendingCount = callback.pendingCount + delta
                val pendingCount: Int = callback.pendingCount
                if (updates.hasPosition) {
                    callback.positionMs = updates.positionMs
                    callback.positionValid = true
                }
                if (updates.hasFlag) {
                    callback.pendingFlag = updates.flagValue
                }
                // The update is applied only once no acknowledgements are pending
                if (pendingCount == 0) {
                    val timelineIncoming = updates.info.timeline
                    if (!callback.snapshot.timeline.isEmpty() && timelineIncoming.isEmpty) {
                        callback.pendingWindowIndex = -1
                        callback.pendingPositionMs = 0
                    }
                    if (!timelineIncoming.isEmpty) {
                        val windowsIncoming = (timelineIncoming as ArrayTimeline).items
                        val windowsIncomingList = Arrays.asList(*windowsIncoming)
                        MiscUtils.checkState(windowsIncomingList.size == callback.windowStates.size)
                        for (i in 0..windowsIncomingList.size - 1) {
                            val windowStateInternal = callback.windowStates.get(i) as PlayerState.WindowState
                            windowStateInternal.timeline = windowsIncomingList.get(i)
                        }
                    }
                    var positionDiscontinuityCurrentPositionMs: Long
                    var hasPositionDiscontinuity: Boolean
                    if (callback.positionValid) {
                        hasPositionDiscontinuity =
                            !(updates.info.periodId == callback.snapshot.periodId && updates.info.startPositionUs == callback.snapshot.positionUs)
                        if (hasPositionDiscontinuity) {
                            if (timelineIncoming.isEmpty || updates.info.periodId.isAd) {
                                positionDiscontinuityCurrentPositionMs =
                                    updates.info.startPositionUs
                            } else {
                                val previousPeriodInfo = updates.info
                                timelineIncoming.getPeriodByUid(previousPeriodInfo.periodId.uid, callback.period)
                                positionDiscontinuityCurrentPositionMs =
                                    previousPeriodInfo.startPositionUs + callback.period.positionInWindowUs
                            }
                        } else {
                            positionDiscontinuityCurrentPositionMs = -9223372036854775807L
                        }
                    } else {
                        positionDiscontinuityCurrentPositionMs = -9223372036854775807L
                        hasPositionDiscontinuity = false
                    }
                    callback.positionValid = false
                    callback.notifyUpdate(
                        updates.info,
                        1,
                        callback.pendingFlag,
                        hasPositionDiscontinuity,
                        callback.positionMs,
                        positionDiscontinuityCurrentPositionMs,
                        -1
                    )
                }
            }
            3 -> {
                val session = target as AudioSession
                val apiLevel = PlayerConstants.apiLevel
                val message = payload as String
                session.handler.outer.listener.onMessage(message)
            }
            4 -> {
                val handler = target as E1_2
                val audio = payload as InMobiAudio
                E1_2.a(handler, audio)
            }
            5 -> {
                val loader = target as Ia_2
                val request = payload as String
                Ia_2.a(loader, request)
            }
            6 -> {
                val handler = target as Ma_2
                val ad = payload as za
                Ma_2.a(handler, ad)
            }
            7 -> {
                val handler = target as V8_2
                val info = payload as AdMetaInfo
                V8_2.x(handler, info)
            }
            8 -> {
                val context = target as Context
                val request = payload as j1_2
                j1_2.a(context, request)
            }
            9 -> {
                val uri = target as l9_2
                val request = payload as Uri
                l9_2.a(uri, request)
            }
            10 -> {
                val stub = target as Function1<Any, Any?>
                val holder = payload as ub
                ub.a(stub, holder)
            }
            11 -> {
                val collector = target as v6_2
                val label = payload as String
                v6_2.c(collector, label)
            }
            12 -> {
                val metricsCollector = target as K_2
                val context = payload as Context
                var root = JSONObject()
                try {
                    for (key in metricsCollector.a.keys) {
                        val value = metricsCollector.a[key]
                        root.put(key as String, value)
                    }
                    val metricsArray = JSONArray()
                    root.put("events", metricsArray)
                    for (key in metricsCollector.b.keys) {
                        val value = metricsCollector.b[key]
                        val metricObject = JSONObject()
                        metricObject.put("type", key)
                        metricObject.put("value", value)
                        metricsArray.put(metricObject)
                    }
                } catch (e: Throwable) {
                }
                val payload: String = root.toString()
                BaseAdHelper.logDebug(null, "MetricMessage: Send metrics message - \n ${payload}")
                val encoded = Base64.encodeToString(payload.toByteArray(StandardCharsets.UTF_8), 0)
                MetricSender().send(context, "https://ad.mail.ru/sdk/ms/", encoded, null)
            }
            13 -> {
                val detector = target as RootDetector
                val props = payload as HashMap<String, String>
                // Checks build tags, known su binaries, "which su" output and Magisk mounts
                val tags: String? = Build.TAGS
                var isDeviceRooted = tags != null && tags.contains("test-keys")
                if (!isDeviceRooted) {
                    val paths =
                        arrayOf<String>(
                            "/system/app/Superuser.apk",
                            "/sbin/su",
                            "/system/bin/su",
                            "/system/xbin/su",
                            "/data/local/xbin/su",
                            "/data/local/bin/su",
                            "/system/sd/xbin/su",
                            "/system/bin/failsafe/su",
                            "/data/local/su",
                            "/su/bin/su"
                        )
                    for (path in paths) {
                        if (File(path).exists()) {
                            isDeviceRooted = true
                            break
                        }
                    }
                }
                if (!isDeviceRooted) {
                    val paths = arrayOf("/system/xbin/which su", "/system/bin/which su", "which su")
                    for (path in paths) {
                        var process: Process? = null
                        var outputReader: BufferedReader? = null
                        try {
                            process = Runtime.getRuntime().exec(path)
                            outputReader = BufferedReader(InputStreamReader(process.inputStream))
                            val lineBuilder = StringBuilder()
                            while (true) {
                                val line = outputReader.readLine()
                                if (line == null) break
                                lineBuilder.append(line)
                            }
                            process.destroy()
                            if (!TextUtils.isEmpty(lineBuilder.toString())) {
                                isDeviceRooted = true
                                outputReader.close()
                                try {
                                    process.destroy()
                                } catch (e: Throwable) {
                                }
                                break
                            }
                        } catch (e: Throwable) {
                        }
                        try {
                            outputReader?.close()
                        } catch (e: Throwable) {
                        }
                        try {
                            process?.destroy()
                        } catch (e: Throwable) {
                        }
                    }
                }
                if (!isDeviceRooted) {
                    val suPathCheck = StringUtils.wrap(android.os.Process.myPid(), "/proc/", "/mounts")
                    var reader: BufferedReader? = null
                    try {
                        reader = BufferedReader(InputStreamReader(FileInputStream(suPathCheck)))
                        val superUserCheck = arrayOf(
                            "/sbin/.magisk/",
                            "/sbin/.core/mirror",
                            "/sbin/.core/img",
                            "/sbin/.core/db-0/magisk.db"
                        )
                        while (true) {
                            val line = reader.readLine()
                            if (line == null) break
                            var idx = 0
                            while (idx < superUserCheck.size) {
                                if (line.contains(superUserCheck[idx])) {
                                    isDeviceRooted = true
                                    break
                                }
                                idx++
                            }
                        }
                        reader.close()
                    } catch (ignored: Throwable) {
                        if (reader != null) {
                            try {
                                reader.close()
                            } catch (e: Throwable) {
                            }
                        }
                    }
                }
                synchronized(detector) {
                    props.put(
                        "rooted",
                        (if (isDeviceRooted) "1" else "0") as String
                    )
                }
            }
            14 -> {
                val callback = target as ResultCallback<Any?, Any?>
                val result = payload
                callback.onResult(result)
            }
            15 -> {
                val reporter = target as ErrorReporterHolder
                val exception = payload as ErrorException
                reporter.handler().report(exception)
            }
            else -> {
                val holder = target as ErrorCallbackHolder
                val error = payload as JSONException
                holder.callback.onResult(ErrorResult(CredentialError(0), error.message))
            }
        }
    }
}
