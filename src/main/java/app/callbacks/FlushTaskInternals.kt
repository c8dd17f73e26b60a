package app.callbacks

import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import app.action.ui.MultiModeSettingDialog
import app.dialog2.DebugOptionsDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.debug.DebugActivity
import com.inmobi.media.A0_2
import com.inmobi.media.B0_2
import com.inmobi.media.F_2
import com.inmobi.media.I_2
import com.inmobi.media.K0_2
import com.inmobi.media.M1_2
import com.inmobi.media.O4_2
import com.inmobi.media.S0_2
import com.inmobi.media.V8_2
import com.inmobi.media.ec
import com.inmobi.media.m6_2
import com.inmobi.media.o6_2
import com.inmobi.media.q2_2
import com.inmobi.media.v6_2
import credentialerrors.SelectorLaunchException
import credentials.CredentialRequestController
import debugtools.DebugActionHandler
import engine.InitTask
import keyboard.KeyboardObserver
import metrics.EventAggregator
import metrics.EventType
import metrics.ReportSender
import pipeline.Stage
import settings.DebugFlags

/**
 * Kinds of FlushTask that belong to library internals (a Flutter engine init task, a loading
 * pipeline, InMobi, a metrics event aggregator, the credentials selector), plus kind 2, the debug
 * screen's options dialog, whose DebugOptionsDialog, DebugActionHandler and DebugFlags are not in this
 * version (DebugActivity itself is out of the build). Nothing in the app posts these kinds (its
 * callers post kind 0). Kept here, out of FlushTask, as they were.
 */
object FlushTaskInternals {
    fun run(target: Any, kind: Int) {
        when (kind) {
            FLUSH_1 -> (target as InitTask).loader.jni.prefetchDefaultFontManager()
            FLUSH_2 -> {
                DebugFlags.enabled = true
                val activity = target as DebugActivity
                val handler = DebugActionHandler(activity)
                DebugOptionsDialog(activity, handler).show()
            }
            FLUSH_3 -> {
                val stage = target as Stage
                if (!stage.finished) {
                    stage.listener.onStageReady(stage)
                }
            }
            FLUSH_4 -> A0_2.a(target as B0_2)
            FLUSH_5 -> F_2.a(target as I_2)
            FLUSH_6 -> K0_2.b(target as S0_2)
            FLUSH_7 -> M1_2.f(target as M1_2)
            FLUSH_8 -> O4_2.a(target as O4_2)
            FLUSH_9 -> V8_2.z(target as V8_2)
            FLUSH_10 -> ec.b(target as ec)
            FLUSH_11 -> m6_2.b(target as m6_2)
            FLUSH_12 -> o6_2.A(target as o6_2)
            FLUSH_13 -> q2_2.a(target as WebView)
            FLUSH_14 -> v6_2.c(target as v6_2)
            FLUSH_17 -> {
                val sender = target as EventAggregator
                val buckets: HashMap<EventType, EventAggregator.Bucket>
                synchronized(sender) {
                    buckets = sender.pending
                    sender.pending = HashMap<EventType, EventAggregator.Bucket>()
                }
                if (!sender.enabled) {
                    return
                }
                val appContext = sender.context ?: return
                for ((key, value) in buckets) {
                    if (!value.events.isEmpty()) {
                        ReportSender.send(ReportSender.Report(sender.config, key, value.events), appContext)
                    }
                    for ((counterKey, countersBuffer) in value.counters) {
                        if (countersBuffer.values.isEmpty()) {
                            continue
                        }
                        ReportSender.send(ReportSender.Report(sender.config, key, counterKey, countersBuffer.values), appContext)
                    }
                }
            }
            else -> (target as CredentialRequestController).callback.onError(SelectorLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
        }
    }
}
