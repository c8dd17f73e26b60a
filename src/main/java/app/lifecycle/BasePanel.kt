package app.lifecycle

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A window of the accessibility service's overlay (type 2032) that owns a lifecycle, so its flows
 * are collected only while it is shown.
 *
 * create() runs [init] and [onCreate]; show() runs [attach], [onShow] and [onStart]; hide() runs
 * [detach], [onDetach], [onHide] and [onStop]; destroy() hides, then runs [release] and [onDestroy].
 */
abstract class BasePanel(val context: Context) : LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    val windowManager: WindowManager = context.getSystemService(WindowManager::class.java)

    /** Where the subclass puts its views: an accessibility overlay, not focusable. */
    val layoutParams = WindowManager.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        PixelFormat.TRANSLUCENT
    )

    fun getViewManager(): WindowManager = windowManager

    fun windowManager(): WindowManager = windowManager

    /** The panel shown again when this one, opened by [showDialog], is destroyed. */
    private var restoreOnDestroy: BasePanel? = null

    /** Shows [child] over this panel; with [hideSelf] this one is hidden until the child is gone. */
    fun showDialog(child: BaseDialog, hideSelf: Boolean) {
        if (hideSelf) {
            hide()
            (child as BasePanel).restoreOnDestroy = this
        }
        child.show()
    }

    /** [showDialog] under the name the sheets' callers use. */
    fun openSheet(child: BaseDialog, hideSelf: Boolean) = showDialog(child, hideSelf)

    /** Shows [text] with the icon [iconRes] over the screen for a moment, like a toast of the overlay. */
    fun showTip(iconRes: Int, text: String) {
        val tip = TextView(context).apply {
            this.text = text
            setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            compoundDrawablePadding = 8
            setPadding(16, 16, 16, 16)
        }
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.CENTER
        windowManager.addView(tip, params)
        tip.postDelayed({ if (tip.isAttachedToWindow) windowManager.removeView(tip) }, 2000L)
    }

    fun create() {
        if (lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) return
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        init()
        onCreate()
    }

    fun show() {
        create()
        if (lifecycleRegistry.currentState != Lifecycle.State.CREATED) return
        attach()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        onShow()
        onStart()
    }

    fun hide() {
        if (!lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        detach()
        onDetach()
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        onHide()
        onStop()
    }

    fun destroy() {
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) return
        hide()
        if (lifecycleRegistry.currentState == Lifecycle.State.CREATED) release()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        onDestroy()
        restoreOnDestroy?.let {
            restoreOnDestroy = null
            if (it.lifecycle.currentState == Lifecycle.State.CREATED) it.show()
        }
    }

    open fun init() {}
    open fun attach() {}
    open fun detach() {}
    open fun release() {}

    open fun onCreate() {}
    open fun onShow() {}
    open fun onStart() {}
    open fun onDetach() {}
    open fun onHide() {}
    open fun onStop() {}
    open fun onDestroy() {}
}
