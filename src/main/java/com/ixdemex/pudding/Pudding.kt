package com.ixdemex.pudding

import autoclicker.clicker.clickerapp.autoclickerforgames.R
import android.app.Activity
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference
import t4.PuddingConfig
import t4.PuddingView

class Pudding : LifecycleObserver {
    var windowManager: WindowManager? = null
    var puddingView: PuddingView? = null
    fun show() {
        try {
            windowManager?.addView(
                 puddingView,
                WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    0,
                    0,
                    PixelFormat.TRANSPARENT
                ).apply {
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.TOP
                    flags =
                        (WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                                or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                                or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        puddingView?.postDelayed({
            puddingView?.dismiss(true)
        }, 2000L)
        puddingView?.findViewById<View>(R.id.view_dissmiss)?.setOnClickListener {
            puddingView?.dismiss(true)
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        puddingView?.dismiss(true)
        owner.lifecycle.removeObserver(this)
        if (instances.containsKey(owner.toString())) {
            instances.remove(owner.toString())
        }
    }
    companion object {
         val instances = mutableMapOf<String, Pudding>()
    }
    object PuddingFactory {
        @JvmStatic
        fun create(activity: Activity, callback: PuddingConfig): Pudding {
 val pudding = Pudding()
            val appCompatActivity = activity as AppCompatActivity
            WeakReference(appCompatActivity)
            pudding.puddingView = PuddingView(appCompatActivity)
            val windowManager = appCompatActivity.windowManager
            pudding.windowManager = windowManager
            appCompatActivity.lifecycle.addObserver(pudding)
            val puddingView = pudding.puddingView
            puddingView?.let { callback.invoke(it) }
            val runnable = PuddingRunnable(13, activity, pudding)
            Handler(Looper.getMainLooper()).post(runnable)
            return pudding
        }
    }
}
