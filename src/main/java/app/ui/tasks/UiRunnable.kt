package app.ui.tasks

import D5.t_2
import D5.u_2

import Y0.C_2

import android.accessibilityservice.GestureDescription
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.ixdemex.pudding.Pudding
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.D9_2
import com.inmobi.media.Q8_2
import com.inmobi.media.R1_2
import com.inmobi.media.T8_2
import com.inmobi.media.U3_2
import com.inmobi.media.Yd
import com.inmobi.media.v6_2
import com.inmobi.media.we
import com.my.target.G_2
import com.my.target.Z_2
import com.my.target.k_2

import audio.i_2
import audio.s_2

import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch

import app.util.bridge.D_2
import app.util.bridge.L_2

import app.action.ui.GridPanel

import org.json.JSONException

import p0.q_2

import s3.EditTextHolder
import s3.TextItem

class UiRunnable : Runnable {
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }
    val kind: Int
    val first: Any?
    val second: Any?

    override fun run() {
        val argument = second
        val receiver = first
        when (kind) {
            0 -> {
                receiver as d_2
                try {
                    val transport = receiver.h
                    val priority = A5.d_2.HIGHEST
                    if (transport !is t_2) {
                        val tag = "TRuntime.".plus("ForcedSender")
                        if (Log.isLoggable(tag, 5)) Log.w(
                            tag,
                            String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                    } else {
                        val context = transport.a.d(priority)
                        u_2.a().d.a(context, 1)
                    }
                } catch (ignored: Exception) {
                }
                (argument as CountDownLatch).countDown()
            }
            1 -> {
                receiver as i_2
                C_2.a_5
                receiver.b.`this$0`.r.t(argument as e1.j_2.a_2)
            }
            2 -> {
                val config = argument as e1.j_2.a_2
                val dispatcher = (receiver as s_2.b_2).`this$0`.G0
                val handler: Handler? = dispatcher.a
                if (handler != null) handler.post(UiRunnable(1, dispatcher, config))
            }
            3 -> {
                val callback = receiver as ((GestureDescription) -> Unit)?
                if (callback != null) {
                    val description = (argument as GestureDescription.Builder).build()
                    callback.invoke(description)
                }
            }
            4 -> {
                val args = receiver as f1.g_2.a_2
                val target = argument as f1.g_2
                target.F(args.a, args.b)
            }
            5 -> D9_2.a(receiver as Q8_2, argument as T8_2)
            6 -> R1_2.z(receiver as R1_2, argument as AdMetaInfo)
            7 -> {
                val context = argument as Context
                U3_2.a(receiver as LinkedHashMap<*, *>, context)
            }
            8 -> v6_2.a(receiver as v6_2, argument as String)
            9 -> we.a(receiver as we, argument as Yd)
            10 -> {
                val recyclerView = receiver as RecyclerView
                val width = recyclerView.width
                val panel = argument as GridPanel
                val columns = width / panel.host.resources.getDimensionPixelSize(2131165883)
                val adapter = recyclerView.adapter
                val itemCount = adapter?.itemCount ?: 0
                val overflowView = panel.overflowView
                overflowView.visibility = if (columns < itemCount) 0 else 8
            }
            11 -> {
                val controller = receiver as G_2
                val webView = controller.g
                val context = webView.context
                val adPodItem = controller.a
                controller.f = Z_2.a(adPodItem, 1, null, context)
                controller.d = WeakReference(webView)
                (argument as ProgressBar).visibility = View.GONE
                webView.visibility = View.VISIBLE
                val previous = controller.b
                previous?.f()
                val tracker = k_2(adPodItem.b, adPodItem.a, true)
                controller.b = tracker
                if (controller.i) tracker.d(webView)
            }
            12 -> {
                val holder = receiver as RecyclerView.ViewHolder
                val item = argument as TextItem
                try {
                    (holder as EditTextHolder).editText.setSelection(item.text?.length ?: 0)
                } catch (ignored: Exception) {
                }
            }
            13 -> {
                val puddings = Pudding.instances
                val activity = receiver as Activity
                val pudding = puddings[activity.toString()] as Pudding?
                if (pudding != null) {
                    val view = pudding.view
                    if (view != null && view.isAttachedToWindow) {
                        val animator = D_2.a(view)
                        animator.a(0.0f)
                        val listener = e1.d_2(8, activity, view)
                        val animatedView = animator.a.get()
                        if (animatedView != null) L_2.a_2.a(animatedView.animate(), listener)
                    }
                }
                puddings.put(activity.toString(), argument as Pudding)
            }
            14 -> {
                val controller = receiver as y0.d_2
                val exception = argument as JSONException
                val callback = controller.callback
                val message = exception.message
                callback.a(if (message != null && message.length > 0) s0.a_2(r0.f_2(0), message) else s0.a_2(r0.f_2(0), "Unknown error"))
            }
            else -> {
                val controller = receiver as z0.e_2
                val response = argument as q_2
                controller.i().onResult(response)
            }
        }
    }
}
