/*
 * Runs one deferred action on a stored target, chosen by a kind fixed at construction. run casts
 * target to the type that kind expects, so a mismatched pair throws ClassCastException only when
 * the runnable executes. The kinds cancel a task handle, re-clamp overlay entries after an
 * orientation change, forward to ad SDK helpers, clear input focus and scroll to the bottom. Any
 * other kind reads manifest meta-data to decide whether to auto-initialize an SDK.
 */
package app.runner

import androidx.core.widget.NestedScrollView
import app.overlay.target.ClickTarget
import app.overlay.target.IrrSwipeTarget
import app.plugin.util.StringDecoder
import bootstrap.SdkInitializer
import com.inmobi.media.Ab
import com.inmobi.media.G1_2
import com.inmobi.media.S0_2
import com.inmobi.media.d0_2
import com.inmobi.media.f0_2
import com.inmobi.media.l9_2
import com.inmobi.media.we
import com.my.target.common.MyTargetContentProvider
import factory.LazyFactory
import app.log.Logger
import panel.InputPanel
import task.TaskHandle
import trace.SdkLog
import userconfig.helper.ScreenGeometry

class DispatchRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as TaskHandle).cancel(null)

            1 -> {
                val view = target as IrrSwipeTarget
                for (entry: ClickTarget.OverlayEntry in view.views) {
                    // Each entry's position is converted, clamped to the screen and written into
                    // its layout params. Nothing reaches the window until updateLayouts runs after
                    // the loop.
                    val p = ScreenGeometry.instance.getClampedPosition(
                        LazyFactory.create((entry.position.first as Number).toInt()),
                        LazyFactory.create((entry.position.second as Number).toInt())
                    )
                    Logger.tag(StringDecoder.decode("BXI3ZVR1H2EwUxppBWU9YT9nB3Qx", "5X5yprNI")).log("onOrientationChanged2 $p")
                    entry.params.x = (p.first as Number).toInt()
                    entry.params.y = (p.second as Number).toInt()
                }
                view.updateLayouts()
            }

            2 -> Ab.a(target as Ab)

            3 -> G1_2.a(target as G1_2)

            4 -> S0_2.e(target as S0_2)

            5 -> com.inmobi.media.b_2.b(target as com.inmobi.media.b_2)

            6 -> d0_2.a(target as d0_2)

            7 -> f0_2.b(target as com.inmobi.media.d_2)

            8 -> l9_2.e(target as l9_2)

            9 -> we.c(target as we)

            10 -> {
                val panel = target as InputPanel
                panel.firstInput.clearFocus()
                panel.secondInput.clearFocus()
            }

            // 130 is View.FOCUS_DOWN, so this scrolls to the bottom of the content.
            11 -> (target as NestedScrollView).fullScroll(130)

            else -> {
                // Every kind above 11 lands here, so target must be the content provider.
                val provider = target as MyTargetContentProvider
                try {
                    // A null context, a null meta-data bundle or a non-Int mode value throws here.
                    // The catch below logs the failure and skips initialization.
                    val context = provider.context!!
                    // 128 requests the application's meta-data bundle
                    val autoInitMode = context.packageManager
                        .getApplicationInfo(context.packageName, 128).metaData
                        .get("com.my.target.autoInitMode") as Int?
                    // a missing mode or any mode other than 0 enables auto-initialization
                    if (autoInitMode == null || autoInitMode != 0) {
                        SdkLog.log("Start autoinitialization")
                        SdkInitializer.initialize(context)
                    }
                } catch (e: Throwable) {
                    SdkLog.log("Autoinitialization failed - " + e.message)
                }
            }
        }
    }
}
