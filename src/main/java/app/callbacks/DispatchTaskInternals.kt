package app.callbacks

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import app.dialog3.IntervalPickerSheet
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.PermissionGuildDialogActivity
import com.inmobi.media.E6_2
import com.inmobi.media.K0_2
import com.inmobi.media.M1_2
import com.inmobi.media.S0_2
import com.inmobi.media.Ya_2
import com.inmobi.media.o6_2
import com.inmobi.media.we
import events.ReleasedEvent
import io.flutter.plugin.platform.j_2
import metrics.BackgroundExecutors
import metrics.EventAggregator
import metrics.WebViewHolder
import org.json.JSONObject
import pipeline.Stage
import playback.PlayerEventCollector
import posting.DeferredAction

/**
 * Kinds of app.callbacks.DispatchTask that belong to library internals (androidx activity menu,
 * media player analytics, analytics batches, Flutter platform views, a loading pipeline, InMobi,
 * a metrics WebView and event aggregator). Nothing in the app posts these kinds (its callers post
 * kinds 0 and 14). Kept here, out of DispatchTask, as they were.
 */
object DispatchTaskInternals {
    fun run(target: Any, kind: Int) {
        when (kind) {
            DISPATCH_2 -> DeferredAction.runDeferred(target as DeferredAction)
            DISPATCH_3 -> (target as ComponentActivity).invalidateMenu()
            DISPATCH_4 -> {
                val collector = target as PlayerEventCollector
                val eventTime = collector.createEventTime()
                collector.sendEvent(eventTime, 1028, ReleasedEvent(eventTime))
                collector.listeners.release()
            }
            DISPATCH_5 -> (target as Analytics.Batch).send()
            DISPATCH_6 -> (target as j_2).a(false)
            DISPATCH_7 -> (target as Stage).advance()
            DISPATCH_8 -> E6_2.a(target as E6_2)
            DISPATCH_9 -> K0_2.a(target as S0_2)
            DISPATCH_10 -> M1_2.d(target as M1_2)
            DISPATCH_11 -> Ya_2.b(target as JSONObject)
            DISPATCH_12 -> o6_2.z(target as o6_2)
            DISPATCH_13 -> we.b(target as we)
            DISPATCH_15 -> {
                val webView = (target as WebViewHolder).webView
                if (webView != null) {
                    try {
                        webView.destroy()
                    } catch (e: Throwable) {
                        WebViewHolder.reportError(e)
                    }
                }
            }
            else -> {
                val aggregator = target as EventAggregator
                BackgroundExecutors.worker.execute(FlushTask(aggregator, 17))
            }
        }
    }
}
