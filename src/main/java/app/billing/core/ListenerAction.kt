package app.billing.core

import E3.DismissListener

import G2.I_2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.google.android.gms.internal.ads.zzaqh
import com.google.android.gms.internal.ads.zzaqm
import com.google.android.gms.internal.ads.zzcak
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.RecaptchaActivity

import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.atomic.AtomicBoolean

import app.dialog3.ProgressHost

class ListenerAction : F5.b_2<Any?>, zzaqh, p0.i_2<Void?, q0.a_2>, DismissListener, Continuation<Any?, Any?>, w7.a_2 {
    val kind: Int
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        if (kind != 10) {
            val mainLooper = Looper.getMainLooper()
            target = if (Build.VERSION.SDK_INT >= 28) g0.g_2.a(mainLooper)
            else try {
                Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType).newInstance(mainLooper, null, true)
            } catch (illegalAccessException: IllegalAccessException) {
                android.util.Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", illegalAccessException)
                Handler(mainLooper)
            } catch (instantiationException: InstantiationException) {
                android.util.Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", instantiationException)
                Handler(mainLooper)
            } catch (noSuchMethodException: NoSuchMethodException) {
                android.util.Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", noSuchMethodException)
                Handler(mainLooper)
            } catch (invocationTargetException: InvocationTargetException) {
                val cause = invocationTargetException.cause
                if (cause is RuntimeException) throw cause
                if (cause is Error) throw cause
                throw RuntimeException(cause)
            }
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(value: Boolean) {
        kind = 4
        target = AtomicBoolean(value)
    }

    final override fun a(e: q0.a_2) {
        val continuation = target as kotlinx.coroutines.CancellableContinuation<Any?>
        if (continuation.isActive) continuation.resumeWith(Result.failure(e))
    }

    public open fun cancelCallbacks(runnable: Runnable): Unit {
        (target as Handler).removeCallbacks(runnable)
    }

    public open fun serialize(`object`: Any?): String? {
        val stringWriter = StringWriter()
        try {
            val config = target as L7.d_2
            val encoder = L7.e_2(stringWriter, config.a, config.b, config.c, config.d)
            encoder.h(`object`)
            encoder.j()
            encoder.b.flush()
        } catch (e: IOException) {
        }
        return stringWriter.toString()
    }

    final override fun d(bundle: Bundle?): Unit {
        val connector = target as j7.a_2
        connector.d("clx", "_ae", bundle)
    }

    public open fun runDelayed(runnable: Runnable, timeout: Long): Unit {
        (target as Handler).postDelayed(runnable, timeout)
    }

    final override fun get(): Any? {
        when (kind) {
            0 -> {
                return i_2((target as ListenerAction).target as Context, f.e_2(), I_2())
            }
            else -> return target
        }
    }

    final override fun onDismiss() {
    }

    final override fun setProgress(progress: Int) {
        val host = target as ProgressHost
        host.progress = progress
        host.refresh(false)
    }

    final override fun onResult(`object`: Void?) {
        val continuation = target as kotlinx.coroutines.CancellableContinuation<Any?>
        if (continuation.isActive) continuation.resumeWith(Result.success(Unit))
    }

    final override fun then(task: Task<Any?>): Any? {
        val recaptchaState = RecaptchaActivity.c
        val builder = (target as Uri).buildUpon()
        if (task.isSuccessful) {
            val tokenResult = task.result as m7.a_2
            if (tokenResult.a() != null)
                android.util.Log.w("RecaptchaActivity", "Error getting App Check token; using placeholder token instead. Error: ".plus(tokenResult.a().toString()))
            builder.fragment("fac=".plus(tokenResult.b()))
        } else android.util.Log.e("RecaptchaActivity", "Unexpected error getting App Check token: " + task.exception!!.message)
        return builder.build()
    }

    final override fun zza(zzaqm: zzaqm) {
        (target as zzcak).zzd(zzaqm)
    }
}
