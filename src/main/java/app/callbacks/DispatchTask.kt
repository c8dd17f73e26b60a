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

val DISPATCH_0: Int = 0

val DISPATCH_1: Int = 1

val DISPATCH_2: Int = 2

val DISPATCH_3: Int = 3

val DISPATCH_4: Int = 4

val DISPATCH_5: Int = 5

val DISPATCH_6: Int = 6

val DISPATCH_7: Int = 7

val DISPATCH_8: Int = 8

val DISPATCH_9: Int = 9

val DISPATCH_10: Int = 10

val DISPATCH_11: Int = 11

val DISPATCH_12: Int = 12

val DISPATCH_13: Int = 13

val DISPATCH_14: Int = 14

val DISPATCH_15: Int = 15

class DispatchTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            DISPATCH_0 -> (target as NestedScrollView).fullScroll(NestedScrollView.FOCUS_UP)
            DISPATCH_1 -> {
                val context: Context = target as Activity
                val intent = Intent(context, PermissionGuildDialogActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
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
            DISPATCH_14 -> {
                val dialog = target as IntervalPickerSheet.PickerDialog
                val swipeView = dialog.swipeView
                if (swipeView != null) {
                    val source = dialog.valueSource
                    // a set gesture decides alone; the preset is only used when there is none
                    val duration = source.intervalConfig?.swipeDuration ?: run {
                        val scenario = source.deviceConfig
                        if (scenario != null) scenario.info?.sd else source.fallbackSource?.swipeDuration
                    }
                    swipeView.playSwipe(duration ?: 350L)
                }
            }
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
