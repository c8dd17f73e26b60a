package app.bridge

import app.plugin.MessageApi
import app.plugin.PluginState
import app.plugin.SplashApi
import app.plugin.util.StringDecoder
import app.util.MiscUtils
import V0.A_2
import V0.F_2
import V0.H_2
import V0.N_2
import V0.q_2
import a7.M_2
import a7.w_2
import android.database.Cursor
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.util.Base64
import android.view.View
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.SplashActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.bottomnav.BottomNavBar
import com.google.android.gms.internal.ads.zzea
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ScheduledExecutorService
import app.util.bridge.O_2
import app.util.bridge.t_2

/**
 * Implements several callback interfaces in one class; [kind] chooses the behaviour
 * of the methods that are shared by more than one of them.
 */
class MultiDispatcher : F1.h_2.a_2,
    t_2,
    K5.m_2.a_2,
    V0.g_2.a_2,
    Y0.m_2.a_2,
    s7.d_2,
    i1.n_2,
    w9.c_2.a_2,
    aa.b_2.d_2,
    aa.b_2.c_2,
    Z6.n_2,
    s1.j_2.a_2.a_3 {
    /**
     * Fixed at construction; invoke, l, g and c branch on it, so one instance serves one callback
     * role only.
     */
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Each event-time constructor ignores its extra arguments and only picks the kind: 11 here, 8
     * and 9 below.
     */
    constructor(eventTime: d1.b_2.a_2) {
        this.kind = 11
    }

    constructor(eventTime: d1.b_2.a_2, item: q_2?, value: Int) {
        this.kind = 8
    }

    constructor(eventTime: d1.b_2.a_2, value: Any?, kind: Int) {
        this.kind = kind
    }

    constructor(eventTime: d1.b_2.a_2, name: String?, first: Long, second: Long) {
        this.kind = 9
    }

    override fun k(view: View, insets: O_2): O_2 {
        BottomNavBar.initialIndex
        StringDecoder.m("dg==", "aJJS3llT")
        StringDecoder.m("J25EZTxz", "h8YkDX6K")
        view.setPaddingRelative(0, 0, 0, 0)
        return insets
    }

    override fun b(enabled: Boolean) {
    }

    override fun a(): Constructor<*>? {
        // The comparison with true makes a null or non-Boolean result count as unavailable, so
        // null is returned instead of a constructor.
        return if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) {
            // asSubclass throws ClassCastException if the loaded class does not extend s1.n_2; the
            // returned constructor takes one int.
            Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(s1.n_2::class.java).getConstructor(
                Int::class.javaPrimitiveType!!)
        } else null
    }

    override fun apply(input: Any?): Any? {
        val cursor = input as Cursor
        val list = ArrayList<Any?>()
        // Rows are read from the cursor's current position onward; an empty cursor yields an empty
        // list, and the cursor is not closed here.
        while (cursor.moveToNext()) {
            // Column 1 must not be null; one null aborts the whole read with no partial list
            // returned.
            val backendName = cursor.getString(1) ?: throw NullPointerException("Null backendName")
            val priority = N5.a_2.b(cursor.getInt(2))
            val encodedExtras = cursor.getString(3)
            // Column 3 is optional Base64 text decoded with flag 0 (default alphabet); malformed
            // text makes decode throw IllegalArgumentException.
            val extras = if (encodedExtras == null) null else Base64.decode(encodedExtras, 0)
            list.add(D5.j_2(backendName, extras, priority))
        }
        return list
    }

    override fun h(value: Any?) {
        val pending: ia.i_2 = PluginState.pending
    }

    override fun get(): Any {
        // Any reflection failure, including the cast to N_2, is rethrown as IllegalStateException
        // wrapping the cause.
        try {
            val builderClass = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor\$Factory\$Builder")
            val builder = builderClass.getConstructor().newInstance()
            val instance = builderClass.getMethod("build").invoke(builder) as Any
            return instance as N_2
        } catch (e: Exception) {
            throw IllegalStateException(e)
        }
    }

    override fun e(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return false
    }

    override fun invoke(target: Any?) {
        when (kind) {
            6 -> {
                val listener = target as A_2
                val timeout = c1.A_2("Player release timed out.")
                // Kind 6 reports a release timeout to the listener; the other kinds only cast the
                // target, so a wrong type throws ClassCastException.
                listener.b(c1.l_2(2, timeout, 1003))
            }
            8 -> target as d1.b_2
            9 -> target as d1.b_2
            10 -> target as d1.b_2
            11 -> target as d1.b_2
            else -> target as d1.b_2
        }
    }

    override fun l(container: s7.t_2): Any {
        return when (kind) {
            // Kind 13 takes the sessions path; every other kind returns the shared scheduled
            // executor.
            13 -> FirebaseSessionsRegistrar.a(container)
            else -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        }
    }

    override fun g(bundle: Bundle): V0.g_2 {
        when (kind) {
            3 -> {
                val firstBundle = bundle.getBundle(q_2.f_2.k)
                // Optional nested bundles become null configs when absent rather than defaults.
                val firstConfig = if (firstBundle == null) null else q_2.d_2.q.g(firstBundle) as q_2.d_2
                val secondBundle = bundle.getBundle(q_2.f_2.l)
                val secondConfig = if (secondBundle != null) q_2.a_2.c.g(secondBundle) as q_2.a_2 else null
                val keyBundles: List<Bundle>? = bundle.getParcelableArrayList(q_2.f_2.m)
                // A missing key list falls back to M_2.e; each present entry reads three ints that
                // default to 0.
                val keys = if (keyBundles == null) {
                    w_2.b
                    M_2.e
                } else {
                    w_2.b
                    val builder = w_2.a_2<F_2>()
                    for (index in 0 until keyBundles.size) {
                        val keyBundle: BaseBundle = keyBundles[index]
                        builder.c(F_2(keyBundle.getInt(F_2.d, 0), keyBundle.getInt(F_2.e, 0), keyBundle.getInt(F_2.f, 0)))
                    }
                    builder.h()
                }
                val listBundles: ArrayList<Bundle>? = bundle.getParcelableArrayList(q_2.f_2.o)
                val listItems = if (listBundles == null) {
                    w_2.b
                    M_2.e
                } else {
                    Y0.a_2.a(q_2.i_2.o, listBundles)
                }
                // The large negative default marks the time as unset, so a missing key stays
                // distinguishable from a real value.
                val timeValue = bundle.getLong(q_2.f_2.p, -9223372036854775807L)
                // The Uri is required; requireNonNull throws NullPointerException when it is
                // absent, even if all other fields are present.
                return q_2.f_2(Objects.requireNonNull(bundle.getParcelable<Uri>(q_2.f_2.i)),
                    bundle.getString(q_2.f_2.j), firstConfig, secondConfig, keys, bundle.getString(q_2.f_2.n), listItems, timeValue)
            }
            else -> {
                val itemBundle = bundle.getBundle(H_2.c_2.u)
                // A missing item bundle falls back to q_2.g rather than null.
                val item = if (itemBundle != null) q_2.n.g(itemBundle) as q_2 else q_2.g
                val firstTime = bundle.getLong(H_2.c_2.v, -9223372036854775807L)
                val secondTime = bundle.getLong(H_2.c_2.w, -9223372036854775807L)
                val thirdTime = bundle.getLong(H_2.c_2.x, -9223372036854775807L)
                val firstFlag = bundle.getBoolean(H_2.c_2.y, false)
                val secondFlag = bundle.getBoolean(H_2.c_2.z, false)
                val configBundle = bundle.getBundle(H_2.c_2.A)
                val config = if (configBundle != null) q_2.e_2.l.g(configBundle) as q_2.e_2 else null
                val thirdFlag = bundle.getBoolean(H_2.c_2.B, false)
                val position = bundle.getLong(H_2.c_2.C, 0L)
                val fourthTime = bundle.getLong(H_2.c_2.D, -9223372036854775807L)
                val firstIndex = bundle.getInt(H_2.c_2.E, 0)
                val lastIndex = bundle.getInt(H_2.c_2.F, 0)
                val offset = bundle.getLong(H_2.c_2.G, 0L)
                val window = H_2.c_2()
                window.b(H_2.c_2.s, item, null, firstTime, secondTime, thirdTime, firstFlag, secondFlag, config,
                    position, fourthTime, firstIndex, lastIndex, offset)
                // The flag read from B is set after b(...) because it is not one of that call's
                // parameters.
                window.l = thirdFlag
                return window
            }
        }
    }

    override fun c(message: Any?, reply: aa.a_2) {
        when (kind) {
            19 -> {
                val receiver = MessageApi.Receiver
                StringDecoder.m("PGVHbHk=", "QQwN4uQv")
                // The message must be a list whose first element is a String; anything else throws
                // before the try block.
                val argument = (message as List<*>)[0] as String
                // Any failure inside the handler becomes error details in the reply, so the caller
                // always gets exactly one reply.
                val result = try {
                    receiver.onMessage(argument)
                    listOf(null)
                } catch (throwable: Throwable) {
                    MiscUtils.getErrorDetails(throwable)
                }
                reply.h(result)
            }
            else -> {
                StringDecoder.m("PmU1bHk=", "jSvvRsdt")
                val result = try {
                    val activity: SplashActivity? = SplashApi.Holder.activity
                    if (activity != null) {
                        // While in the background, navigation is postponed instead of run.
                        if (activity.inBackground && !activity.navigating) {
                            activity.pendingNavigation = true
                        } else {
                            // Navigation runs now unless the activity is in the background and not
                            // already navigating; with no activity, nothing happens but success is
                            // still replied.
                            activity.navigateNext()
                        }
                    }
                    listOf(null)
                } catch (throwable: Throwable) {
                    MiscUtils.getErrorDetails(throwable)
                }
                reply.h(result)
            }
        }
    }

    companion object {
        /** Returns the value when it is 1 to 4; any other value throws. */
        @JvmStatic
        fun validateMode(value: Int): Int {
            return when (value) {
                1 -> {
                    1
                }
                2 -> {
                    2
                }
                3 -> {
                    3
                }
                4 -> {
                    4
                }
                else -> {
                    // Values outside 1 to 4 throw NullPointerException, not
                    // IllegalArgumentException, so callers catching the latter miss it.
                    throw NullPointerException()
                }
            }
        }

        @JvmStatic
        fun joinParts(first: String?, second: String?, third: String?, fourth: String?): String {
            // A null part is appended as the text "null"; a null first part throws, since
            // StringBuilder(String) needs a non-null string.
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun logAdEvent(suffix: String?, prefix: String, tag: String?) {
            // A null suffix becomes the text "null" after the prefix, for example "load:" plus
            // null gives "load:null".
            zzea.zzf(tag, prefix.plus(suffix.toString()))
        }

        @JvmStatic
        fun logEvent(first: String?, second: String?, tag: String?) {
            Y0.n_2.f(tag, StringBuilder(first).append(second).toString())
        }
    }
}
